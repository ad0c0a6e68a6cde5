package com.priletor.core.mvp.base;

/**
 * @Description: MvpPresenter的生命周期接口
 */

public interface MvpPresenter extends MvpLifecycle{

    /**
     * 创建时调用
     */
    void onCreate();


}
