package com.calravo.consultant.splash.module;

import com.calravo.consultant.splash.SplashActivity;
import com.calravo.consultant.splash.SplashContract;

/**
 * Supplies the activity itself as the splash view for its presenter.
 */
public class SplashModule {
    SplashContract.View2 provideSplashView(SplashActivity activity) {
        return activity;
    }
}
