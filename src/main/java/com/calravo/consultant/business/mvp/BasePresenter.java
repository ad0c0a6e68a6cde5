/*
 * Presenter base that lazily creates one IApiService per presenter. It builds it from the
 * subclass's base URL through an injected RetrofitManager, then reuses it.
 */
package com.calravo.consultant.business.mvp;

import com.calravo.consultant.base.network.client.RetrofitManager;
import com.calravo.consultant.business.repository.IApiService;
import com.calravo.consultant.domain.base.BaseResponse;

import javax.inject.Inject;

public abstract class BasePresenter<L extends BusinessContracts.ResultCallback<R>, R extends BaseResponse>
        extends com.priletor.core.mvp.presenter.BasePresenter<L> {
    /**
     * 缓存的apiService
     */
    private IApiService apiService;

    /**
     * 获取apiService的基础域名
     */
    public abstract String getBaseUrl();

    /**
     * 使用{@link #getBaseUrl()} 获取的域名创建apiService，创建后缓存复用
     */
    public IApiService getApiService() {
        // retrofitManager must already be injected here, and getBaseUrl is read only on this first
        // call, so a later URL change does not rebuild the service.
        if (apiService == null) {
            apiService = retrofitManager.createService(getBaseUrl(), IApiService.class);
        }

        return apiService;
    }

    @Inject
    protected RetrofitManager retrofitManager;


}
