/*
 * Dagger factory that builds a new PermissionPresenter on each get and fills its fields through
 * the given members injector before returning it.
 */
package com.calravo.consultant.main.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PermissionPresenter_Factory implements Factory<PermissionPresenter> {
    private final MembersInjector<PermissionPresenter> provider;

    public PermissionPresenter_Factory(MembersInjector<PermissionPresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public PermissionPresenter get() {
        // The presenter is created with its no-argument constructor and only usable after
        // injection sets its context and network client.
        return MembersInjectors.injectMembers(provider, new PermissionPresenter());
    }

    public static Factory<PermissionPresenter> create(MembersInjector<PermissionPresenter> provider) {
        return new PermissionPresenter_Factory(provider);
    }
}
