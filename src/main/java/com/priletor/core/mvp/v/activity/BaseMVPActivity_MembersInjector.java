/*
 * Injects a BaseMVPActivity. The support and framework fragment injectors go through the
 * DaggerAppCompatActivity helpers, then the presenter is taken from its provider; injectPresenter
 * does only that last step.
 */
package com.priletor.core.mvp.v.activity;

import android.support.v4.app.Fragment;

import com.priletor.core.mvp.base.MvpPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class BaseMVPActivity_MembersInjector<P extends MvpPresenter>
        implements MembersInjector<BaseMVPActivity<P>> {
    private Provider<P> presenterProvider;

    private Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector;

    private Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector;

    @Override
    public void injectMembers(BaseMVPActivity<P> instance) {
        // Rejects a null instance before anything is assigned.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
                instance,
                supportFragmentInjector);
        DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
                instance,
                frameworkFragmentInjector);
        // get is called on every injection, so whether activities share a presenter depends on the
        // provider's binding.
        instance.presenter = presenterProvider.get();
    }

    public static <P extends MvpPresenter> void injectPresenter(
            BaseMVPActivity<P> instance,
            Provider<P> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
