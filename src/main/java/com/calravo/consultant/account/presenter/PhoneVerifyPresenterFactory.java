/*
 * Returns a new PhoneVerifyPresenter from every get() call after the members injector sets its
 * view and AuthPresenter; the factory keeps no instance, so each injection site gets its own
 * presenter and its own countdown state.
 */
package com.calravo.consultant.account.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PhoneVerifyPresenterFactory implements Factory<PhoneVerifyPresenter> {
  private final MembersInjector<PhoneVerifyPresenter> provider;

  public PhoneVerifyPresenterFactory(MembersInjector<PhoneVerifyPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public PhoneVerifyPresenter get() {
    return MembersInjectors.injectMembers(
    		provider, new PhoneVerifyPresenter());
  }

  public static Factory<PhoneVerifyPresenter> create(MembersInjector<PhoneVerifyPresenter> provider) {
    return new PhoneVerifyPresenterFactory(provider);
  }
}
