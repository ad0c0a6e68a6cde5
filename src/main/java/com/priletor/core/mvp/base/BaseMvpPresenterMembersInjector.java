/*
 * Fills the view and presenter fields of a BaseMvpPresenter from Dagger providers; the instance
 * method sets both fields, while each static helper sets one.
 */
package com.priletor.core.mvp.base;

import com.priletor.core.mvp.presenter.Presenter;
import com.priletor.core.mvp.view.MvpView;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Generated for field injection in subclasses of {@link BaseMvpPresenter}.
 */
public final class BaseMvpPresenterMembersInjector<V extends MvpView, M extends Presenter> implements MembersInjector<BaseMvpPresenter<V, M>> {
  private Provider<V> viewProvider;

  private Provider<M> presenterProvider;

  public BaseMvpPresenterMembersInjector(Provider<V> viewProvider, Provider<M> presenterProvider) {
    this.viewProvider = viewProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(BaseMvpPresenter<V, M> instance) {
    // A null target fails fast with NullPointerException before either provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is asked once per call, so an unscoped provider yields a fresh view and
    // presenter for each injection.
    instance.view = viewProvider.get();
    instance.presenter = presenterProvider.get();
  }

  public static <V extends MvpView, M extends Presenter> void injectView(
      BaseMvpPresenter<V, M> instance, Provider<V> viewProvider) {
    instance.view = viewProvider.get();
  }

  public static <V extends MvpView, M extends Presenter> void injectPresenter(
      BaseMvpPresenter<V, M> instance, Provider<M> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
