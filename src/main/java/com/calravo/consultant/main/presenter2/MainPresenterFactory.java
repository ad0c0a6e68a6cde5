/*
 * Dagger factory that builds a new MainPresenter on each get() call and fills its fields through
 * the given MembersInjector.
 */
package com.calravo.consultant.main.presenter2;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MainPresenterFactory implements Factory<MainPresenter> {

    private final MembersInjector<MainPresenter> presenterProvider;

    public MainPresenterFactory(MembersInjector<MainPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public MainPresenter get() {
        // No instance is cached, so each caller gets its own presenter with its own tab state.
        return MembersInjectors.injectMembers(presenterProvider, new MainPresenter());
    }

    public static Factory<MainPresenter> create(MembersInjector<MainPresenter> presenterProvider) {
        return new MainPresenterFactory(presenterProvider);
    }
}
