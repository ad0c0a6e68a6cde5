/*
 * Dagger members injector for WebViewActivity. It holds providers for the support and framework
 * fragment injectors and for the presenter, and injectMembers passes each one to the matching
 * static injector of the activity's base classes. create is the factory that builds it.
 */
package com.calravo.consultant.webview.activity;

import android.support.v4.app.Fragment;

import com.calravo.consultant.webview.activity.presenter.WebViewPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class WebViewActivityMembersInjector implements MembersInjector<WebViewActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector;

  private final Provider<WebViewPresenter> presenter;

  public WebViewActivityMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector,
      Provider<WebViewPresenter> presenter) {
    // These asserts run only when Java assertions are enabled; otherwise null providers are stored
    // without error.
    assert supportFragmentInjector != null;
    this.supportFragmentInjector = supportFragmentInjector;
    assert frameworkFragmentInjector != null;
    this.frameworkFragmentInjector = frameworkFragmentInjector;
    assert presenter != null;
    this.presenter = presenter;
  }

  public static MembersInjector<WebViewActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector,
      Provider<WebViewPresenter> presenter) {
    return new WebViewActivityMembersInjector(
        supportFragmentInjector, frameworkFragmentInjector, presenter);
  }

  @Override
  public void injectMembers(WebViewActivity instance) {
    // A null activity fails at once with NullPointerException, before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The two fragment injectors are set first, then the presenter through the base MVP activity's
    // injector.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjector);
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, frameworkFragmentInjector);
    com.priletor.core.mvp.v.activity.BaseMVPActivity_MembersInjector.injectPresenter(
        instance, presenter);
  }
}
