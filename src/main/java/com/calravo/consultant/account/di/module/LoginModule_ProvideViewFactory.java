/*
 * Dagger factory for LoginModule.provideView. It stores the module and an activity provider, and
 * get returns the activity as its LoginView. A null result throws instead of being handed on.
 */
package com.calravo.consultant.account.di.module;

import com.calravo.consultant.account.activity.LoginActivity;
import com.calravo.consultant.account.presenter.LoginView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginModule_ProvideViewFactory implements Factory<LoginView> {
    private final LoginModule module;
    private final Provider<LoginActivity> activity;

    public LoginModule_ProvideViewFactory(
            LoginModule module, Provider<LoginActivity> activity) {
        // Active only when assertions are enabled.
        assert module != null;
        this.module = module;
        assert activity != null;
        this.activity = activity;
    }

    /**
     * Reads the activity provider again on each call, and Preconditions.checkNotNull refuses a
     * null view.
     */
    @Override
    public LoginView get() {
        return Preconditions.checkNotNull(
                module.provideView(activity.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LoginView> create(
            LoginModule module, Provider<LoginActivity> activity) {
        return new LoginModule_ProvideViewFactory(module, activity);
    }
}
