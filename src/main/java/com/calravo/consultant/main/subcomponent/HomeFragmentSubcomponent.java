/*
 * Dagger injector for HomeFragment; its Builder takes the fragment instance and builds the
 * injector.
 */
package com.calravo.consultant.main.subcomponent;

import com.calravo.consultant.main.fragment.HomeFragment;

import dagger.android.AndroidInjector;

public interface HomeFragmentSubcomponent extends AndroidInjector<HomeFragment>{
    abstract class Builder extends AndroidInjector.Builder<HomeFragment> {}
}
