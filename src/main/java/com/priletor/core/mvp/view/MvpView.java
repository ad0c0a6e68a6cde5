package com.priletor.core.mvp.view;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;

/**
 * @Description: 控制生命周期，
 */

public interface MvpView {

    /**
     * BaseMvpPresenter reaches its context and resources through this.
     */
    FragmentActivity getActivity();
    @LayoutRes
    int getLayoutId();
    /**
     * 初始化被调用后 设置fragment的生命周期返回
     */
    void initParams(Bundle savedInstanceState);

    void showProgress();

    void hideProgress();

    void initViews();

    void initListeners();

    void initData();


}
