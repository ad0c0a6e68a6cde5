/*
 * Fills the injected fields of an already constructed WebViewModel by delegating to the shared
 * injectors of its base classes. The context is set through BasePresenterMembersInjector and the
 * RetrofitManager network client through NetworkClientInjector, each drawn from its own provider
 * at injection time. WebViewModelFactory runs this right after constructing the model, so a model
 * obtained there has both set.
 */
package com.calravo.consultant.webview.activity.model;

import android.content.Context;

import com.priletor.core.mvp.presenter.BasePresenterMembersInjector;
import com.calravo.consultant.base.network.client.RetrofitManager;
import com.calravo.consultant.business.mvp.NetworkClientInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebViewModelMembersInjector implements MembersInjector<WebViewModel> {
    private final Provider<Context> contextProvider;
    private final Provider<RetrofitManager> networkProvider;

    public WebViewModelMembersInjector(Provider<Context> contextProvider, Provider<RetrofitManager> networkProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert networkProvider != null;
        this.networkProvider = networkProvider;
    }

    public static MembersInjector<WebViewModel> create(Provider<Context> contextProvider, Provider<RetrofitManager> networkProvider) {
        return new WebViewModelMembersInjector(contextProvider, networkProvider);
    }

    @Override
    public void injectMembers(WebViewModel instance) {
        // A null instance fails at once, before either provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BasePresenterMembersInjector.injectContext(instance, contextProvider);
        NetworkClientInjector.injectNetworkClient(instance, networkProvider);
    }
}
