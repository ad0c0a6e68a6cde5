/*
 * Dagger members injector for H5VersionLoader. It keeps providers for the context, network client
 * and key-value store. On injectMembers it sets the first two through the base presenter helpers
 * and assigns the store field directly.
 */
package com.calravo.consultant.splash;

import android.content.Context;

import com.priletor.core.mvp.presenter.BasePresenterMembersInjector;
import com.calravo.consultant.base.network.client.RetrofitManager;
import com.calravo.consultant.base.preferences.KeyValueStore;
import com.calravo.consultant.business.mvp.NetworkClientInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class H5VersionLoader_MembersInjector
    implements MembersInjector<H5VersionLoader> {
  private final Provider<Context> context;
  private final Provider<RetrofitManager> networkClient;
  private final Provider<KeyValueStore> preferenceStore;

  public H5VersionLoader_MembersInjector(Provider<Context> context,
      Provider<RetrofitManager> networkClient,
      Provider<KeyValueStore> preferenceStore) {
    assert context != null;
    this.context = context;
    assert networkClient != null;
    this.networkClient = networkClient;
    assert preferenceStore != null;
    this.preferenceStore = preferenceStore;
  }

  public static MembersInjector<H5VersionLoader> create(
      Provider<Context> context,
      Provider<RetrofitManager> networkClient,
      Provider<KeyValueStore> preferenceStore) {
    return new H5VersionLoader_MembersInjector(context, networkClient, preferenceStore);
  }

  @Override
  public void injectMembers(H5VersionLoader instance) {
    // A null target is rejected with NullPointerException before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BasePresenterMembersInjector.injectContext(instance, context);
    NetworkClientInjector.injectNetworkClient(instance, networkClient);
    // The provider is asked at injection time, so each injected loader gets whatever store the
    // provider hands out at that moment.
    instance.preferenceStore = preferenceStore.get();
  }
}
