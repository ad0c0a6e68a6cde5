package com.priletor.core.mvp.base;

import com.priletor.core.mvp.view.MvpView;

import dagger.a_2;

/**
 * Generated for field injection in subclasses of {@link BaseMvpPresenter}.
 */
public final class BaseMvpPresenterMembersInjector<V extends MvpView, M extends com.priletor.core.mvp.presenter.Presenter> implements a_2<BaseMvpPresenter<V, M>> {
  private javax.a.a<V> viewProvider;

  private javax.a.a<M> presenterProvider;

  @Override
  public void a(BaseMvpPresenter<V, M> instance) {
    // Rejects a null instance before either provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // View is injected before presenter; each provider is queried once per injection.
    instance.view = viewProvider.b();
    instance.presenter = presenterProvider.b();
  }

  /**
   * These static helpers set a single field each, with no null check.
   */
  public static <V extends MvpView, M extends com.priletor.core.mvp.presenter.Presenter> void injectView(
      BaseMvpPresenter<V, M> instance, javax.a.a<V> viewProvider) {
    instance.view = viewProvider.b();
  }

  public static <V extends MvpView, M extends com.priletor.core.mvp.presenter.Presenter> void injectPresenter(
      BaseMvpPresenter<V, M> instance, javax.a.a<M> presenterProvider) {
    instance.presenter = presenterProvider.b();
  }
}
