/*
 * Dagger injector for MainActivity; its Builder takes the activity instance and builds the
 * injector.
 */
package com.calravo.consultant.main.subcomponent;

import com.calravo.consultant.main.MainActivity;

import dagger.android.AndroidInjector;

public interface MainActivitySubcomponent extends AndroidInjector<MainActivity>{
    abstract class Builder extends AndroidInjector.Builder<MainActivity> {}
}
