/*
 * Dagger members injector for BasePresenter. It fills in the presenter's context through the core
 * injector and its RetrofitManager from a provider. getApiService depends on that RetrofitManager
 * being set before first use.
 */
package com.calravo.consultant.business.mvp;

import android.content.Context;

import com.priletor.core.mvp.presenter.BasePresenterMembersInjector;
import com.calravo.consultant.base.network.client.RetrofitManager;
import com.calravo.consultant.domain.base.BaseResponse;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetworkClientInjector<L extends BusinessContracts.ResultCallback<R>, R extends BaseResponse>
        implements MembersInjector<BasePresenter<L, R>> {
    private Provider<Context> contextProvider;

    private Provider<RetrofitManager> retrofitManagerProvider;

    public NetworkClientInjector(
            Provider<Context> contextProvider,
            Provider<RetrofitManager> retrofitManagerProvider) {
        this.contextProvider = contextProvider;
        this.retrofitManagerProvider = retrofitManagerProvider;
    }

    @Override
    public void injectMembers(BasePresenter<L, R> instance) {
        // A null target is rejected with an explicit NullPointerException before any provider is
        // touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BasePresenterMembersInjector.injectContext(instance, contextProvider);
        // Each injection calls the provider again, so whether presenters share one RetrofitManager
        // depends on the provider's scope.
        instance.retrofitManager = retrofitManagerProvider.get();
    }

    public static <L extends BusinessContracts.ResultCallback<R>, R extends BaseResponse> void injectNetworkClient(
            BasePresenter<L, R> instance, Provider<RetrofitManager> retrofitManagerProvider) {
        // Sets only the RetrofitManager and leaves the context untouched.
        instance.retrofitManager = retrofitManagerProvider.get();
    }
}
