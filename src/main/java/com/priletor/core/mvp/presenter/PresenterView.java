/*
 * What a presenter may use on its view: messages and lifecycle-bound transformers.
 */
package com.priletor.core.mvp.presenter;

/**
 * @Description: Presenter如何和View互动
 */

public interface PresenterView{
    void showMessage(String msg);
    <T> com.trello.rxlifecycle2.LifecycleTransformer<T> lifecycle();
}
