package com.calravo.consultant.splash.subcomponent;

import com.calravo.consultant.splash.SplashActivity;

import dagger.android.AndroidInjector;

/**
 * Injector for SplashActivity; its Builder receives the activity instance.
 */
public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {
    abstract class Builder extends AndroidInjector.Builder<SplashActivity> {
    }
}
