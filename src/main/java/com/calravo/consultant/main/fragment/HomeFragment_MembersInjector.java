/*
 * Injects a HomeFragment's dependencies. It passes the child-fragment injector provider to the
 * DaggerFragment helper and the FundPresenter provider to the BaseMVPFragment helper, in that
 * order. The providers are fixed at construction, and create is a static shortcut for that
 * constructor.
 */
package com.calravo.consultant.main.fragment;

import android.support.v4.app.Fragment;

import com.calravo.consultant.main.presenter2.FundPresenter;
import com.priletor.core.mvp.v.fragment.BaseMVPFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childInjectorProvider;

  private final Provider<FundPresenter> presenterProvider;

  public HomeFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childInjectorProvider,
      Provider<FundPresenter> presenterProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored
    // without complaint.
    assert childInjectorProvider != null;
    this.childInjectorProvider = childInjectorProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childInjectorProvider,
      Provider<FundPresenter> presenterProvider) {
    return new HomeFragment_MembersInjector(childInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // Fails at once with a clear message instead of inside a helper.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childInjectorProvider);
    BaseMVPFragment_MembersInjector.injectPresenter(instance, presenterProvider);
  }

}
