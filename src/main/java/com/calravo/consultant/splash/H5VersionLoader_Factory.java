/*
 * Dagger factory that creates a new H5VersionLoader with its no-argument constructor on each
 * get(). It fills the loader's injected fields through the supplied members injector before
 * returning it.
 */
package com.calravo.consultant.splash;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class H5VersionLoader_Factory implements Factory {
  private final MembersInjector<H5VersionLoader> membersInjector;

  @Override
  public Object get() {
    return createLoader();
  }

  public H5VersionLoader_Factory(MembersInjector<H5VersionLoader> membersInjector) {
    // The assert runs only when the JVM has assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  public H5VersionLoader createLoader() {
    return MembersInjectors.injectMembers(membersInjector, new H5VersionLoader());
  }

  public static Factory<H5VersionLoader> create(MembersInjector<H5VersionLoader> membersInjector) {
    return new H5VersionLoader_Factory(membersInjector);
  }
}
