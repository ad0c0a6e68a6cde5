/*
 * bindUntilEvent gives an RxLifecycle LifecycleTransformer that ends a stream at the given event
 * of type E; the other methods are host callbacks, and onCreate takes the saved Bundle.
 */
package com.priletor.core.mvp.view.lifecycle;

import android.os.Bundle;

import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * @Description: 把宿主的生命周期转为事件，使订阅在指定事件时结束
 */

public interface LifecycleBinder<E> {
    <T> LifecycleTransformer<T> bindUntilEvent(E event);

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onAttach();

    void onCreateView();

    void onDestroyView();

    void onDetach();
}
