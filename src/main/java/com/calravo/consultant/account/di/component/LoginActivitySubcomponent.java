/*
 * Injector type for LoginActivity, with an abstract Builder extending AndroidInjector.Builder for
 * it.
 */
package com.calravo.consultant.account.di.component;

import com.calravo.consultant.account.activity.LoginActivity;

import dagger.android.AndroidInjector;

public interface LoginActivitySubcomponent extends AndroidInjector<LoginActivity> {
    abstract class Builder extends AndroidInjector.Builder<LoginActivity> {
    }
}
