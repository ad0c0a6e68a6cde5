/*
 * Supplies WebViewContract.View2 to dagger by taking a WebViewActivity from its provider and
 * passing it through WebViewActivityModule.provideActivity. Each get call asks the provider
 * afresh. A null result throws a NullPointerException via Preconditions.checkNotNull instead of
 * reaching a caller such as the presenter's members injector.
 */
package com.calravo.consultant.webview.activity.di.module;

import com.calravo.consultant.webview.activity.WebViewActivity;
import com.calravo.consultant.webview.activity.WebViewContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebViewActivityModuleFactory implements Factory<WebViewContract.View2> {
    private final WebViewActivityModule module;
    private final Provider<WebViewActivity> activityProvider;

    public WebViewActivityModuleFactory(WebViewActivityModule module, Provider<WebViewActivity> activityProvider) {
        // The asserts reject null arguments only when assertions are enabled.
        assert module != null;
        this.module = module;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    @Override
    public WebViewContract.View2 get() {
        return Preconditions.checkNotNull(module.provideActivity(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<WebViewContract.View2> create(WebViewActivityModule module, Provider<WebViewActivity> activityProvider) {
        return new WebViewActivityModuleFactory(module, activityProvider);
    }
}
