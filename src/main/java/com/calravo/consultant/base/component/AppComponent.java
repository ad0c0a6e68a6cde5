/*
 * Root injector for AppApplication; its abstract Builder is seeded with the application and then
 * built.
 */
package com.calravo.consultant.base.component;

import com.calravo.consultant.AppApplication;

import dagger.android.AndroidInjector;

public interface AppComponent extends AndroidInjector<AppApplication> {
    abstract class Builder extends AndroidInjector.Builder<AppApplication> {}
}
