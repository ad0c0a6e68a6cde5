package com.priletor.core.mvp.presenter;

import android.content.Context;

import dagger.a_2;

/**
 * Generated for field injection in subclasses of {@link BasePresenter}.
 */
public final class BasePresenterMembersInjector<L extends PresenterView> implements a_2<BasePresenter<L>> {
  private javax.a.a<Context> contextProvider;

  @Override
  public void a(BasePresenter<L> instance) {
    // Rejects a null instance before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.context = contextProvider.b();
  }

  /**
   * Sets only the context field, and does no null check on the instance.
   */
  public static <L extends PresenterView> void injectContext(
      BasePresenter<L> instance, javax.a.a<Context> contextProvider) {
    instance.context = contextProvider.b();
  }
}
