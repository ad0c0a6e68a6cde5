/*
 * Fills a HomeDataPresenter's context and network client, each read from the provider handed to
 * the constructor. create is the static way to build one, and injectMembers rejects a null target
 * before setting either field.
 */
package com.calravo.consultant.main.presenter;

import android.content.Context;

import com.priletor.core.mvp.presenter.BasePresenterMembersInjector;
import com.calravo.consultant.base.network.client.RetrofitManager;
import com.calravo.consultant.business.mvp.NetworkClientInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeDataPresenter_MembersInjector implements MembersInjector<HomeDataPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<RetrofitManager> networkClientProvider;

  public HomeDataPresenter_MembersInjector(
      Provider<Context> contextProvider,
      Provider<RetrofitManager> networkClientProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert networkClientProvider != null;
    this.networkClientProvider = networkClientProvider;
  }

  public static MembersInjector<HomeDataPresenter> create(
          Provider<Context> contextProvider,
      Provider<RetrofitManager> networkClientProvider) {
    return new HomeDataPresenter_MembersInjector(contextProvider, networkClientProvider);
  }

  @Override
  public void injectMembers(HomeDataPresenter instance) {
    // A null target fails at once rather than part-way through injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
      // The context goes in first, then the RetrofitManager that getApiService later uses to build
      // services.
      BasePresenterMembersInjector.injectContext(instance, contextProvider);
      NetworkClientInjector.injectNetworkClient(instance, networkClientProvider);
  }

}
