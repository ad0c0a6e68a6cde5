/*
 * Injects a LoginActivity the same way: it keeps providers for the support and framework fragment
 * injectors and for LoginPresenter, and injectMembers routes each into the matching base-class
 * injector. The activity's presenter is therefore set through the MVP base class, and the fragment
 * injectors through the Dagger Android base activity. create is a static shortcut for the
 * constructor.
 */
package com.calravo.consultant.account.activity;

import android.support.v4.app.Fragment;

import com.priletor.core.mvp.v.activity.BaseMVPActivity_MembersInjector;
import com.calravo.consultant.account.presenter.LoginPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
    private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector;
    private final Provider<DispatchingAndroidInjector<android.app.Fragment>> fragmentInjector;
    private final Provider<LoginPresenter> presenterProvider;

    public LoginActivity_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector, Provider<DispatchingAndroidInjector<android.app.Fragment>> fragmentInjector, Provider<LoginPresenter> presenterProvider) {
        // These asserts are skipped unless the runtime enables assertions, so null providers pass
        // through here.
        assert supportFragmentInjector != null;
        this.supportFragmentInjector = supportFragmentInjector;
        assert fragmentInjector != null;
        this.fragmentInjector = fragmentInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<LoginActivity> create(Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector, Provider<DispatchingAndroidInjector<android.app.Fragment>> fragmentInjector, Provider<LoginPresenter> presenterProvider) {
        return new LoginActivity_MembersInjector(supportFragmentInjector, fragmentInjector, presenterProvider);
    }

    @Override
    public void injectMembers(LoginActivity instance) {
        // Null is refused with a NullPointerException before any injection starts.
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
