/*
 * Dagger factory that builds a new HomeDataPresenter on each get and fills its fields through the
 * given members injector before returning it.
 */
package com.calravo.consultant.main.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class HomeDataPresenter_Factory implements Factory<HomeDataPresenter> {
    private final MembersInjector<HomeDataPresenter> provider;

    public HomeDataPresenter_Factory(MembersInjector<HomeDataPresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public HomeDataPresenter get() {
        // The presenter is created with its no-argument constructor and only usable after
        // injection sets its context and network client.
        return MembersInjectors.injectMembers(provider, new HomeDataPresenter());
    }

    public static Factory<HomeDataPresenter> create(MembersInjector<HomeDataPresenter> provider) {
        return new HomeDataPresenter_Factory(provider);
    }
}
