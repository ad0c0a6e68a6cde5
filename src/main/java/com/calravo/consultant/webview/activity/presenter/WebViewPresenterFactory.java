/*
 * Creates WebViewPresenter instances for dagger: every get builds a fresh presenter and runs its
 * members injector on it, so view and model are set before it is handed out, with nothing cached
 * between calls.
 */
package com.calravo.consultant.webview.activity.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class WebViewPresenterFactory implements Factory<WebViewPresenter> {
    private final MembersInjector<WebViewPresenter> provider;

    public WebViewPresenterFactory(MembersInjector<WebViewPresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public WebViewPresenter get() {
        return MembersInjectors.injectMembers(provider, new WebViewPresenter());
    }

    public static Factory<WebViewPresenter> create(MembersInjector<WebViewPresenter> provider) {
        return new WebViewPresenterFactory(provider);
    }
}
