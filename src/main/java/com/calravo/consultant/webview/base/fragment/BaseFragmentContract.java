/*
 * Hooks both base classes call after their view exists: initView, then initListeners, then
 * initData.
 */
package com.calravo.consultant.webview.base.fragment;

import android.os.Bundle;

public interface BaseFragmentContract {

    int getLayoutId();


    /**
     * 入口参数取得
     */
    void initData(Bundle arguments);

    /**
     * 初始化Views
     */
    void initView();



    /**
     * 初始化事件响应
     */
    void initListeners();
}
