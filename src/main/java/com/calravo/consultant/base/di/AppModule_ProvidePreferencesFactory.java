/*
 * Turns the module's preferences method into a Factory of KeyValueStore: get resolves a Context
 * from its provider and hands it to providePreferences.
 */
package com.calravo.consultant.base.di;

import android.content.Context;

import com.calravo.consultant.base.preferences.KeyValueStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePreferencesFactory
    implements Factory<KeyValueStore> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvidePreferencesFactory(
      AppModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public KeyValueStore get() {
    // Nothing here caches the store, so every get builds a new one over the same preferences file;
    // a null result throws with the message below.
    return Preconditions.checkNotNull(
        module.providePreferences(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<KeyValueStore> create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvidePreferencesFactory(module, contextProvider);
  }
}
