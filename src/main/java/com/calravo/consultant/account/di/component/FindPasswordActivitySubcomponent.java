/*
 * Injector type for FindPasswordActivity; its abstract Builder extends AndroidInjector.Builder for
 * that activity.
 */
package com.calravo.consultant.account.di.component;

import com.calravo.consultant.account.activity.FindPasswordActivity;

import dagger.android.AndroidInjector;

public interface FindPasswordActivitySubcomponent extends AndroidInjector<FindPasswordActivity> {
    abstract class Builder extends AndroidInjector.Builder<FindPasswordActivity> {
    }
}
