/*
 * Builds WebViewModel instances for dagger: each get call creates a new model and runs the members
 * injector on it, so context and network client are filled before the model is returned.
 */
package com.calravo.consultant.webview.activity.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class WebViewModelFactory implements Factory<WebViewModel> {
    private final MembersInjector<WebViewModel> provider;

    public WebViewModelFactory(MembersInjector<WebViewModel> provider) {
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public WebViewModel get() {
        return MembersInjectors.injectMembers(provider, new WebViewModel());
    }

    public static Factory<WebViewModel> create(MembersInjector<WebViewModel> provider) {
        return new WebViewModelFactory(provider);
    }
}
