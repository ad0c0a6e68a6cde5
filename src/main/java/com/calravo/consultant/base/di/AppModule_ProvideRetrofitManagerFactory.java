/*
 * Wraps provideRetrofitManager as a Factory with no inputs. Each get calls the module anew and
 * throws if it returns null, so the manager's lifetime is whatever AppSingletons' getHttpClient
 * hands back.
 */
package com.calravo.consultant.base.di;

import com.calravo.consultant.base.network.client.RetrofitManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideRetrofitManagerFactory
    implements Factory<RetrofitManager> {
  private final AppModule module;

  public AppModule_ProvideRetrofitManagerFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public RetrofitManager get() {
    return Preconditions.checkNotNull(
        module.provideRetrofitManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RetrofitManager> create(AppModule module) {
    return new AppModule_ProvideRetrofitManagerFactory(module);
  }
}
