/*
 * Contracts shared by the business layer: an empty marker view type, and the callback set a
 * presenter implements. The callbacks react to loading state and to each kind of request outcome.
 */
package com.calravo.consultant.business.mvp;

import com.priletor.core.mvp.presenter.PresenterView;
import com.priletor.core.mvp.view.MvpView;

public interface BusinessContracts {
    // 基础View
    public interface BaseView extends MvpView {

    }

    public interface ResultCallback<R> extends PresenterView {

        /**
         * 展示加载中
         */
        void showLoading();

        /**
         * 关闭加载中
         */
        void hideLoading();

        /**
         * 请求没有返回结果的情况
         */
        void onNoResponse();

        /**
         * 结果返回为异常时的处理
         */
        void onAbnormal(int bid, int status, String message);

        /**
         * 加载失败
         */
        void onFailure(Throwable t);

    }
}
