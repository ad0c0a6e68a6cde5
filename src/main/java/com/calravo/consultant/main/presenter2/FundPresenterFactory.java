/*
 * Dagger factory that builds a new FundPresenter on each get() call and fills its fields through
 * the given MembersInjector.
 */
package com.calravo.consultant.main.presenter2;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class FundPresenterFactory implements Factory<FundPresenter> {

    private final MembersInjector<FundPresenter> presenterProvider;

    public FundPresenterFactory(MembersInjector<FundPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public FundPresenter get() {
        // Nothing is cached, so every call returns a separate presenter.
        return MembersInjectors.injectMembers(presenterProvider, new FundPresenter());
    }

    public static Factory<FundPresenter> create(MembersInjector<FundPresenter> presenterProvider) {
        return new FundPresenterFactory(presenterProvider);
    }
}
