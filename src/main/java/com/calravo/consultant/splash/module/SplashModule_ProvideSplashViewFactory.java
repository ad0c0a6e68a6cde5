/*
 * Dagger factory for the splash view: each get() asks the activity provider for the current
 * SplashActivity, passes it to SplashModule.provideSplashView and rejects a null result.
 */
package com.calravo.consultant.splash.module;

import com.calravo.consultant.splash.SplashActivity;
import com.calravo.consultant.splash.SplashContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory that supplies the splash view by delegating to SplashModule.provideSplashView.
 */
public final class SplashModule_ProvideSplashViewFactory implements Factory<SplashContract.View2> {
    private final SplashModule module;
    private final Provider<SplashActivity> activity;

    public SplashModule_ProvideSplashViewFactory(
            SplashModule module, Provider<SplashActivity> activity) {
        this.module = module;
        this.activity = activity;
    }

    @Override
    public SplashContract.View2 get() {
        // Throws a NullPointerException with this message if the module returns null, because the
        // binding is not declared @Nullable.
        return Preconditions.checkNotNull(
                module.provideSplashView(activity.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Only wraps the constructor; nothing is cached, so the factory asks the provider again on
     * every get().
     */
    public static Factory<SplashContract.View2> create(
            SplashModule module, Provider<SplashActivity> activity) {
        return new SplashModule_ProvideSplashViewFactory(module, activity);
    }
}
