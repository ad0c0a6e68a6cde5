/*
 * Dagger factory for FundView that calls HomeFragmentModule with the fragment from its provider on
 * each get. Module and provider are kept from construction, and create is the static way to build
 * one.
 */
package com.calravo.consultant.main.module;

import com.calravo.consultant.main.fragment.HomeFragment;
import com.calravo.consultant.main.presenter2.FundView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeFragmentModule_ProvideHomeViewFactory
        implements Factory<FundView> {
    private final HomeFragmentModule module;
    private final Provider<HomeFragment> fragmentProvider;

    public HomeFragmentModule_ProvideHomeViewFactory(
            HomeFragmentModule module, Provider<HomeFragment> fragmentProvider) {
        assert module != null;
        this.module = module;
        assert fragmentProvider != null;
        this.fragmentProvider = fragmentProvider;
    }

    @Override
    public FundView get() {
        // The fragment is fetched from the provider on every call, and a null from the module
        // throws with this message instead of being returned.
        return Preconditions.checkNotNull(
                module.provideHomeView(fragmentProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FundView> create(
            HomeFragmentModule module, Provider<HomeFragment> fragmentProvider) {
        return new HomeFragmentModule_ProvideHomeViewFactory(module, fragmentProvider);
    }
}
