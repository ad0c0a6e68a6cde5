/*
 * Injects a BaseMVPFragment in two steps. It first sets the child fragment injector through
 * DaggerFragment's injector, then assigns the presenter from its provider. injectPresenter
 * performs the presenter step alone for a given instance.
 */
package com.priletor.core.mvp.v.fragment;

import android.support.v4.app.Fragment;

import com.priletor.core.mvp.base.MvpPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class BaseMVPFragment_MembersInjector<P extends MvpPresenter> implements MembersInjector<BaseMVPFragment<P>> {
  private Provider<P> presenterProvider;

  private Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector;

  @Override
  public void injectMembers(BaseMVPFragment<P> instance) {
    // A null instance is rejected before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, supportFragmentInjector);
      instance.presenter = presenterProvider.get();
  }

  /**
   * Each call invokes presenterProvider.get(); whether that yields a new or shared presenter
   * depends on the binding's scope.
   */
  public static <P extends MvpPresenter> void injectPresenter(
      BaseMVPFragment<P> instance,
      Provider<P> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
