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
    void onCreate2(Bundle savedInstanceState);

    void onStart2();

    void onResume2();

    void onPause2();

    void onStop2();

    void onDestroy2();


}
