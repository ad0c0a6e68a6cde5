/*
 * Dagger members injector that fills an AuthPresenter's injected fields from three providers.
 * create wraps the constructor, and injectMembers rejects a null instance, then sets the context
 * and network client through shared helper injectors and assigns preferenceStore directly, since
 * that field is package-visible.
 */
package com.calravo.consultant.account.model;

import android.content.Context;

import com.priletor.core.mvp.presenter.BasePresenterMembersInjector;
import com.calravo.consultant.base.network.client.RetrofitManager;
import com.calravo.consultant.base.preferences.KeyValueStore;
import com.calravo.consultant.business.mvp.NetworkClientInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthPresenterMembersInjector
    implements MembersInjector<AuthPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<RetrofitManager> networkProvider;

  private final Provider<KeyValueStore> preferenceStoreProvider;

  public AuthPresenterMembersInjector(
      Provider<Context> contextProvider,
      Provider<RetrofitManager> networkProvider,
      Provider<KeyValueStore> preferenceStoreProvider) {
    // These asserts check only when the JVM runs with assertions enabled; otherwise a null
    // provider goes unnoticed until injectMembers uses it.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert networkProvider != null;
    this.networkProvider = networkProvider;
    assert preferenceStoreProvider != null;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  public static MembersInjector<AuthPresenter> create(
      Provider<Context> contextProvider,
      Provider<RetrofitManager> networkProvider,
      Provider<KeyValueStore> preferenceStoreProvider) {
    return new AuthPresenterMembersInjector(
        contextProvider, networkProvider, preferenceStoreProvider);
  }

  @Override
  public void injectMembers(AuthPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BasePresenterMembersInjector.injectContext(instance, contextProvider);
    NetworkClientInjector.injectNetworkClient(instance, networkProvider);
    // The provider is queried on each injection, so whether presenters share one store depends on
    // the provider.
    instance.preferenceStore = preferenceStoreProvider.get();
  }
}
