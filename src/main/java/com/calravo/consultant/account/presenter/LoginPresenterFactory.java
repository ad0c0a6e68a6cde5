/*
 * Creates a new LoginPresenter on each get() call and lets the members injector fill its view,
 * AuthPresenter and KeyValueStore before returning it; no instance is reused.
 */
package com.calravo.consultant.account.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class LoginPresenterFactory implements Factory<LoginPresenter> {
  private final MembersInjector<LoginPresenter> provider;

  public LoginPresenterFactory(MembersInjector<LoginPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public LoginPresenter get() {
    return MembersInjectors.injectMembers(
    		provider, new LoginPresenter());
  }

  public static Factory<LoginPresenter> create(MembersInjector<LoginPresenter> provider) {
    return new LoginPresenterFactory(provider);
  }
}
