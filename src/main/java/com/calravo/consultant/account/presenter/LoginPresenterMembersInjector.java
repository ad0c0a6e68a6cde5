/*
 * Dagger members injector for LoginPresenter, filling its view, its AuthPresenter and
 * preferenceStore from three providers. create wraps the constructor; injectMembers rejects a null
 * instance with NullPointerException and then assigns the three members in turn.
 */
package com.calravo.consultant.account.presenter;

import com.priletor.core.mvp.base.BaseMvpPresenterMembersInjector;
import com.calravo.consultant.account.model.AuthPresenter;
import com.calravo.consultant.base.preferences.KeyValueStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPresenterMembersInjector
    implements MembersInjector<LoginPresenter> {
  private final Provider<LoginView> viewProvider;

  private final Provider<AuthPresenter> authPresenterProvider;

  private final Provider<KeyValueStore> preferenceStoreProvider;

  public LoginPresenterMembersInjector(
      Provider<LoginView> viewProvider,
      Provider<AuthPresenter> authPresenterProvider,
      Provider<KeyValueStore> preferenceStoreProvider) {
    // Null checks run only when assertions are enabled at runtime; otherwise a null provider shows
    // up as a NullPointerException inside injectMembers.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert authPresenterProvider != null;
    this.authPresenterProvider = authPresenterProvider;
    assert preferenceStoreProvider != null;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  public static MembersInjector<LoginPresenter> create(
      Provider<LoginView> viewProvider,
      Provider<AuthPresenter> authPresenterProvider,
      Provider<KeyValueStore> preferenceStoreProvider) {
    return new LoginPresenterMembersInjector(
        viewProvider, authPresenterProvider, preferenceStoreProvider);
  }

  @Override
  public void injectMembers(LoginPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // View and AuthPresenter go in through the base injector; preferenceStore is set directly
    // because it is package-visible.
    BaseMvpPresenterMembersInjector.injectView(instance, viewProvider);
    BaseMvpPresenterMembersInjector.injectPresenter(instance, authPresenterProvider);
    // get is called on every injection, so each LoginPresenter receives whatever store the
    // provider hands out at that moment.
    instance.preferenceStore = preferenceStoreProvider.get();
  }
}
