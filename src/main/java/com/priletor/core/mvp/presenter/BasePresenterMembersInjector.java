/*
 * Dagger members injector that sets only the context field of a BasePresenter; the view is left
 * for attachView.
 */
package com.priletor.core.mvp.presenter;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Generated for field injection in subclasses of {@link BasePresenter}.
 */
public final class BasePresenterMembersInjector<L extends PresenterView> implements MembersInjector<BasePresenter<L>> {
  private Provider<Context> contextProvider;

  public BasePresenterMembersInjector(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public void injectMembers(BasePresenter<L> instance) {
    // Null targets throw NullPointerException; otherwise the provider is asked once per injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.context = contextProvider.get();
  }

  /**
   * Static form for setting the single field, without the null check.
   */
  public static <L extends PresenterView> void injectContext(
      BasePresenter<L> instance, Provider<Context> contextProvider) {
    instance.context = contextProvider.get();
  }
}
