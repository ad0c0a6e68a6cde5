/*
 * Dagger members injector for SplashPresenter. It holds providers for the splash view and the
 * H5VersionLoader, and in injectMembers passes them to the base presenter helpers as the view and
 * the inner presenter.
 */
package com.calravo.consultant.splash;

import com.priletor.core.mvp.base.BaseMvpPresenterMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashPresenter_MembersInjector
    implements MembersInjector<SplashPresenter> {
  private final Provider<SplashContract.View2> view;

  private final Provider<H5VersionLoader> h5Loader;

  public SplashPresenter_MembersInjector(Provider<SplashContract.View2> view, Provider<H5VersionLoader> h5Loader) {
    assert view != null;
    this.view = view;
    assert h5Loader != null;
    this.h5Loader = h5Loader;
  }

  public static MembersInjector<SplashPresenter> create(
      Provider<SplashContract.View2> view, Provider<H5VersionLoader> h5Loader) {
    return new SplashPresenter_MembersInjector(view, h5Loader);
  }

  @Override
  public void injectMembers(SplashPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpPresenterMembersInjector.injectView(instance, view);
    // The loader goes in as the base class's presenter, which is the object
    // SplashPresenter.startLoading calls.
    BaseMvpPresenterMembersInjector.injectPresenter(instance, h5Loader);
  }
}
