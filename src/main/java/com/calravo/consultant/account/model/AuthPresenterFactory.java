/*
 * Builds a fresh AuthPresenter on every get() call and hands it to the members injector, which
 * fills its injected fields before it is returned; nothing is cached, so each consumer gets its
 * own instance.
 */
package com.calravo.consultant.account.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AuthPresenterFactory implements Factory<AuthPresenter> {
  private final MembersInjector<AuthPresenter> provider;

  public AuthPresenterFactory(MembersInjector<AuthPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public AuthPresenter get() {
    return MembersInjectors.injectMembers(
    		provider, new AuthPresenter());
  }

  public static Factory<AuthPresenter> create(MembersInjector<AuthPresenter> provider) {
    return new AuthPresenterFactory(provider);
  }
}
