/*
 * Dagger factory that makes a new SplashPresenter on every get() and runs its members injector on
 * it. The injector sets the view and the H5VersionLoader before the presenter is handed out.
 */
package com.calravo.consultant.splash;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SplashPresenter_Factory implements Factory {
  private final MembersInjector<SplashPresenter> membersInjector;

  @Override
  public Object get() {
    return createPresenter();
  }

  public SplashPresenter_Factory(MembersInjector<SplashPresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  public SplashPresenter createPresenter() {
    return MembersInjectors.injectMembers(membersInjector, new SplashPresenter());
  }

  public static Factory<SplashPresenter> create(MembersInjector<SplashPresenter> membersInjector) {
    return new SplashPresenter_Factory(membersInjector);
  }
}
