/*
 * Injects a PhoneVerifyPresenter's view and AuthPresenter through the shared base-class helpers;
 * unlike the login injector it has no field of its own, so it holds only two providers. The
 * constructor asserts run only with Java assertions enabled.
 */
package com.calravo.consultant.account.presenter;

import com.priletor.core.mvp.base.BaseMvpPresenterMembersInjector;
import com.calravo.consultant.account.model.AuthPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneVerifyPresenterMembersInjector
    implements MembersInjector<PhoneVerifyPresenter> {
  private final Provider<PhoneVerifyView> viewProvider;

  private final Provider<AuthPresenter> authPresenterProvider;

  public PhoneVerifyPresenterMembersInjector(
      Provider<PhoneVerifyView> viewProvider,
      Provider<AuthPresenter> authPresenterProvider) {
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert authPresenterProvider != null;
    this.authPresenterProvider = authPresenterProvider;
  }

  public static MembersInjector<PhoneVerifyPresenter> create(
      Provider<PhoneVerifyView> viewProvider,
      Provider<AuthPresenter> authPresenterProvider) {
    return new PhoneVerifyPresenterMembersInjector(
        viewProvider, authPresenterProvider);
  }

  @Override
  public void injectMembers(PhoneVerifyPresenter instance) {
    // A null instance throws before either provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The view comes first, then the inner presenter, as in the login injector.
    BaseMvpPresenterMembersInjector.injectView(instance, viewProvider);
    BaseMvpPresenterMembersInjector.injectPresenter(instance, authPresenterProvider);
  }
}
