/*
 * Dagger factory for MainView that calls MainActivityModule with the activity from its provider on
 * each get. Module and provider are kept from construction, and create is the static way to build
 * one.
 */
package com.calravo.consultant.main.module;

import com.calravo.consultant.main.MainActivity;
import com.calravo.consultant.main.presenter2.MainView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainActivityModule_ProvideMainViewFactory
        implements Factory<MainView> {
    private final MainActivityModule module;
    private final Provider<MainActivity> activityProvider;

    public MainActivityModule_ProvideMainViewFactory(
            MainActivityModule module, Provider<MainActivity> activityProvider) {
        assert module != null;
        this.module = module;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    @Override
    public MainView get() {
        // The activity is fetched from the provider on every call, and a null from the module
        // throws with this message instead of being returned.
        return Preconditions.checkNotNull(
                module.provideMainView(activityProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MainView> create(
            MainActivityModule module, Provider<MainActivity> activityProvider) {
        return new MainActivityModule_ProvideMainViewFactory(module, activityProvider);
    }
}
