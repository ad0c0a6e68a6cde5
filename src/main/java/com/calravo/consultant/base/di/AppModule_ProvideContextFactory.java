/*
 * Exposes the module's Context binding as a Factory. Each get asks the application provider for
 * the application and passes it through provideContext, rejecting a null result with the message
 * below.
 */
package com.calravo.consultant.base.di;

import android.content.Context;

import com.calravo.consultant.AppApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideContextFactory implements Factory<Context> {
  private final AppModule module;

  private final Provider<AppApplication> applicationProvider;

  public AppModule_ProvideContextFactory(
      AppModule module, Provider<AppApplication> applicationProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null argument surfaces
    // only later, when get dereferences it.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.provideContext(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(
      AppModule module, Provider<AppApplication> applicationProvider) {
    return new AppModule_ProvideContextFactory(module, applicationProvider);
  }
}
