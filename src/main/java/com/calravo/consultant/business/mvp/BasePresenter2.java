/*
 * Base presenter that also serves as the request result callback. Failures, empty responses and
 * abnormal results are logged, and one abnormal status sends the user to login. Loading show and
 * hide calls are forwarded to the attached view. Each view call is guarded by a null check, so
 * callbacks that arrive after the view detaches only log.
 */
package com.calravo.consultant.business.mvp;

import com.priletor.core.mvp.base.BaseMvpPresenter;
import com.priletor.core.mvp.view.MvpView;
import com.calravo.consultant.account.activity.LoginActivity;
import com.calravo.consultant.domain.base.BaseResponse;
import com.calravo.core.utils.log.Logger;

public abstract class BasePresenter2<V extends MvpView, M extends com.priletor.core.mvp.presenter.BasePresenter, R extends BaseResponse>
        extends BaseMvpPresenter<V, M> implements BusinessContracts.ResultCallback<R> {
    private static final String TAG = BasePresenter2.class.getSimpleName();

    /**
     * 加载失败
     */
    @Override
    public void onFailure(Throwable t){
        // A null throwable logs an empty detail instead of throwing.
        Logger.d(TAG, "request failed:" + (t != null ? t.toString() : ""));
    }

    /**
     * 请求没有返回结果的情况
     */
    @Override
    public void onNoResponse() {
        Logger.d(TAG, "request no response.");
    }

    /**
     * 结果返回为异常时的处理
     */
    @Override
    public void onAbnormal(int bid, int status, String message) {
        // The business id, status and message are all logged before the status check, so every
        // abnormal result leaves a trace.
        Logger.d(TAG, "request abnormal, bid:" + bid + ", status:" + status + ", message:" + message);
        // Status 150001 opens the login page while a view is attached; other abnormal statuses
        // are only logged.
        if (status == 150001 && view != null) {
            //没有登录状态跳转到登录页面
            LoginActivity.start(view.getActivity());
        }
    }

   /**
     * 展示加载中
     */
    @Override
    public void showLoading() {
        Logger.d(TAG, "show loading");
        if(view != null) {
            // The view decides how progress is shown. Here it is only asked to show it.
            view.showProgress();
        }
    }

    /**
     * 关闭加载中
     */
    @Override
    public void hideLoading() {
        Logger.d(TAG, "dismiss loading");
        // Same guard as showLoading; hiding maps to the view's hideProgress.
        if(view != null) {
            view.hideProgress();
        }
    }

}
