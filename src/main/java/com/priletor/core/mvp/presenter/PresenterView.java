/*
 * Callbacks a presenter may use on its host: user messages and Rx lifecycle binding.
 */
package com.priletor.core.mvp.presenter;

import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * @Description: Presenter如何和View互动
 */

public interface PresenterView{
    void showMessage(String msg);
    <T> LifecycleTransformer<T> lifecycle();
}
