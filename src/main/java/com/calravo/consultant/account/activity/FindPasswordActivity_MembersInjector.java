/*
 * Fills the injectable fields of a FindPasswordActivity from three providers: the support and
 * framework fragment injectors used by the Dagger Android base activity, and the
 * PhoneVerifyPresenter. The constructor and create only store the providers. injectMembers passes
 * them on to the base classes' own injectors, so the presenter is set through the MVP base
 * activity's field rather than one declared in the activity.
 */
package com.calravo.consultant.account.activity;

import android.support.v4.app.Fragment;

import com.priletor.core.mvp.v.activity.BaseMVPActivity_MembersInjector;
import com.calravo.consultant.account.presenter.PhoneVerifyPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class FindPasswordActivity_MembersInjector implements MembersInjector<FindPasswordActivity> {
    private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector;
    private final Provider<DispatchingAndroidInjector<android.app.Fragment>> fragmentInjector;
    private final Provider<PhoneVerifyPresenter> presenterProvider;

    public FindPasswordActivity_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector, Provider<DispatchingAndroidInjector<android.app.Fragment>> fragmentInjector, Provider<PhoneVerifyPresenter> presenterProvider) {
        // Java asserts run only when assertions are enabled, so by default these null checks do
        // nothing.
        assert supportFragmentInjector != null;
        this.supportFragmentInjector = supportFragmentInjector;
        assert fragmentInjector != null;
        this.fragmentInjector = fragmentInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<FindPasswordActivity> create(Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector, Provider<DispatchingAndroidInjector<android.app.Fragment>> fragmentInjector, Provider<PhoneVerifyPresenter> presenterProvider) {
        return new FindPasswordActivity_MembersInjector(supportFragmentInjector, fragmentInjector, presenterProvider);
    }

    @Override
    public void injectMembers(FindPasswordActivity instance) {
        // A null activity is rejected with a NullPointerException before any field is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The Dagger Android base's fragment injectors are set first, then the MVP base's
        // presenter.
        DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, this.supportFragmentInjector);
        DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, this.fragmentInjector);
        BaseMVPActivity_MembersInjector.injectPresenter(instance, this.presenterProvider);
    }
}
