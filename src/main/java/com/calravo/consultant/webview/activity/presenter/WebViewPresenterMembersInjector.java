/*
 * Completes a WebViewPresenter after construction by setting its view and its model through the
 * shared BaseMvpPresenterMembersInjector helpers. The view comes from a View2 provider, which
 * WebViewActivityModuleFactory can supply as the activity. The model comes from a WebViewModel
 * provider, which WebViewModelFactory fills with a new injected model. WebViewPresenterFactory
 * invokes this on each presenter it builds.
 */
package com.calravo.consultant.webview.activity.presenter;

import com.priletor.core.mvp.base.BaseMvpPresenterMembersInjector;
import com.calravo.consultant.webview.activity.WebViewContract;
import com.calravo.consultant.webview.activity.model.WebViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebViewPresenterMembersInjector implements MembersInjector<WebViewPresenter> {
    private final Provider<WebViewContract.View2> viewProvider;
    private final Provider<WebViewModel> modelProvider;

    public WebViewPresenterMembersInjector(Provider<WebViewContract.View2> viewProvider, Provider<WebViewModel> modelProvider) {
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    public static MembersInjector<WebViewPresenter> create(Provider<WebViewContract.View2> viewProvider, Provider<WebViewModel> modelProvider) {
        return new WebViewPresenterMembersInjector(viewProvider, modelProvider);
    }

    @Override
    public void injectMembers(WebViewPresenter instance) {
        // Null instances are rejected before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseMvpPresenterMembersInjector.injectView(instance, viewProvider);
        BaseMvpPresenterMembersInjector.injectPresenter(instance, modelProvider);
    }
}
