/*
 * Dagger factory for FindPasswordModule.provideView. It keeps the module and a provider of the
 * activity, and get passes the current activity through provideView. A null result is refused, not
 * returned. create is a static shortcut for the constructor.
 */
package com.calravo.consultant.account.di.module;

import com.calravo.consultant.account.activity.FindPasswordActivity;
import com.calravo.consultant.account.presenter.PhoneVerifyView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FindPasswordModule_ProvideViewFactory implements Factory<PhoneVerifyView> {
    private final FindPasswordModule module;
    private final Provider<FindPasswordActivity> activity;

    public FindPasswordModule_ProvideViewFactory(
            FindPasswordModule module, Provider<FindPasswordActivity> activity) {
        // These checks take effect only when assertions are enabled.
        assert module != null;
        this.module = module;
        assert activity != null;
        this.activity = activity;
    }

    /**
     * Asks the activity provider again on each call; a null from provideView throws with the
     * message below.
     */
    @Override
    public PhoneVerifyView get() {
        return Preconditions.checkNotNull(
                module.provideView(activity.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PhoneVerifyView> create(
            FindPasswordModule module, Provider<FindPasswordActivity> activity) {
        return new FindPasswordModule_ProvideViewFactory(module, activity);
    }
}
