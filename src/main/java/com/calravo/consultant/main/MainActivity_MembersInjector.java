/*
 * Fills a MainActivity's injected members: the support and framework fragment injectors and the
 * presenter, each read from the Provider handed to the constructor. create and the constructor
 * take the same three providers in the same order, which differs from the field order.
 * injectMembers rejects null, then sets the two fragment injectors before the presenter.
 */
package com.calravo.consultant.main;

import android.support.v4.app.Fragment;

import com.priletor.core.mvp.v.activity.BaseMVPActivity_MembersInjector;
import com.calravo.consultant.main.presenter2.MainPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
    private final Provider<MainPresenter> presenterProvider;

    private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector;
    private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector;

    public MainActivity_MembersInjector(
            Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector,
            Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector,
            Provider<MainPresenter> presenterProvider) {
        // These asserts only run when the JVM has assertions enabled, so a null provider otherwise
        // passes and fails later on first use.
        assert fragmentInjector != null;
        this.fragmentInjector = fragmentInjector;
        assert frameworkFragmentInjector != null;
        this.frameworkFragmentInjector = frameworkFragmentInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<MainActivity> create(
            Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector,
            Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector,
            Provider<MainPresenter> presenterProvider) {
        return new MainActivity_MembersInjector(
                fragmentInjector, frameworkFragmentInjector, presenterProvider);
    }

    @Override
    public void injectMembers(MainActivity instance) {
        // A null target fails at once rather than part-way through the three injections.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, fragmentInjector);
        DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjector);
        // Fills the presenter field that MainActivity's lifecycle methods and listeners call.
        BaseMVPActivity_MembersInjector.injectPresenter(instance, presenterProvider);
    }

}
