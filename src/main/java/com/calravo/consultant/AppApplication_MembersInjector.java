/*
 * Injects an AppApplication with six dispatching Android injectors, one each for activities,
 * broadcast receivers, framework fragments, services, content providers and support fragments.
 * Each injector arrives as a Provider and is stored once in a final field, either by the
 * constructor or by the equivalent static create factory. injectMembers passes these providers to
 * the static helpers of the two DaggerApplication injector classes, one call per field.
 */
package com.calravo.consultant;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;

import javax.inject.Provider;

public final class AppApplication_MembersInjector implements MembersInjector<AppApplication> {
  /**
   * Holds the provider rather than the injector itself; injectMembers passes it on unresolved.
   */
  private final Provider<DispatchingAndroidInjector<Activity>> activityInjector;

  private final Provider<DispatchingAndroidInjector<BroadcastReceiver>> receiverInjector;

  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector;

  private final Provider<DispatchingAndroidInjector<Service>> serviceInjector;

  private final Provider<DispatchingAndroidInjector<ContentProvider>> providerInjector;

  private final Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> supportFragmentInjector;

  public AppApplication_MembersInjector(
      Provider<DispatchingAndroidInjector<Activity>> activityInjector,
      Provider<DispatchingAndroidInjector<BroadcastReceiver>> receiverInjector,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector,
      Provider<DispatchingAndroidInjector<Service>> serviceInjector,
      Provider<DispatchingAndroidInjector<ContentProvider>> providerInjector,
      Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> supportFragmentInjector) {
    // assert checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored without complaint and fails later when used.
    assert activityInjector != null;
    this.activityInjector = activityInjector;
    assert receiverInjector != null;
    this.receiverInjector = receiverInjector;
    assert fragmentInjector != null;
    this.fragmentInjector = fragmentInjector;
    assert serviceInjector != null;
    this.serviceInjector = serviceInjector;
    assert providerInjector != null;
    this.providerInjector = providerInjector;
    assert supportFragmentInjector != null;
    this.supportFragmentInjector = supportFragmentInjector;
  }

  public static MembersInjector<AppApplication> create(
      Provider<DispatchingAndroidInjector<Activity>> activityInjector,
      Provider<DispatchingAndroidInjector<BroadcastReceiver>> receiverInjector,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector,
      Provider<DispatchingAndroidInjector<Service>> serviceInjector,
      Provider<DispatchingAndroidInjector<ContentProvider>> providerInjector,
      Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> supportFragmentInjector) {
    // Same as calling the constructor, with the arguments in the same order.
    return new AppApplication_MembersInjector(
        activityInjector,
        receiverInjector,
        fragmentInjector,
        serviceInjector,
        providerInjector,
        supportFragmentInjector);
  }

  @Override
  public void injectMembers(AppApplication instance) {
    // A null instance is rejected with NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The five framework injectors are stored first, then injectSetInjected runs, and the support
    // fragment injector from the dagger.android.support helper comes last.
    DaggerApplication_MembersInjector.injectActivityInjector(instance, activityInjector);
    DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(instance, receiverInjector);
    DaggerApplication_MembersInjector.injectFragmentInjector(instance, fragmentInjector);
    DaggerApplication_MembersInjector.injectServiceInjector(instance, serviceInjector);
    DaggerApplication_MembersInjector.injectContentProviderInjector(instance, providerInjector);
    DaggerApplication_MembersInjector.injectSetInjected(instance);
    dagger.android.support.DaggerApplication_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjector);
  }
}
