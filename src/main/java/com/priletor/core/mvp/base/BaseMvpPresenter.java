/*
 * Sits between an MvpView host and its Presenter: it holds both injected references, hands itself
 * to the presenter as the PresenterView, and forwards each host lifecycle callback to a
 * LifecycleBinder that turns it into an Rx event. onCreate must run first because it picks the
 * binder by host type. restoreState then attaches the presenter and emits CREATE, and onDestroy
 * emits DESTROY before dropping both references.
 */
package com.priletor.core.mvp.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.priletor.core.mvp.presenter.Presenter;
import com.priletor.core.mvp.presenter.PresenterView;
import com.priletor.core.mvp.view.MvpView;
import com.priletor.core.mvp.view.lifecycle.ActivityLifecycleProvider;
import com.priletor.core.mvp.view.lifecycle.FragmentLifecycleProvider;
import com.priletor.core.mvp.view.lifecycle.LifecycleBinder;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

/**
 * @Description: 连接view和presenter的基类，提供view，presenter，和Activity的引用
 */

public class BaseMvpPresenter<V extends MvpView, M extends Presenter> implements PresenterView, MvpPresenter {
   /**
    * Set by BaseMvpPresenterMembersInjector; getActivity and every context, resource and toast
    * helper below go through it.
    */
   protected V view;
   /**
    * May be null, in which case restoreState skips both attachView and state restoration.
    */
   protected M presenter;

   /**
    * 宿主是否为Activity
    */
   protected boolean isActivity;

   /**
    * 根据宿主类型选择的lifecycleProvider
    */
   protected LifecycleBinder lifecycleProvider;

   /**
    * restore表示，是否恢复数据成功
    */
   protected boolean restored;

   public FragmentActivity getActivity(){
       return view.getActivity();
   }

    /**
     * Returns the activity's application context rather than the activity itself; the resource and
     * toast helpers below all resolve through it.
     */
    public Context getContext(){
       return getActivity().getApplicationContext();
   }

   /**
    * 提供一个简单的与resource交互的方法
    */
    public Resources getResources(){
       return getContext().getResources();
   }

   /**
    * 获取String
    */
    public String getString(@StringRes int resId){
       return getResources().getString(resId);
   }

   /**
    * 获取Color
    */
    public int getColor(@ColorRes int resId){
       return getResources().getColor(resId);
   }



    //----------------
    @Override
    public void showMessage(String msg) {
        Toast.makeText(getContext(),msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 向用户展示一个toast
     */
    public void showToast(@StringRes int resId){
        Toast.makeText(getContext(),resId,Toast.LENGTH_SHORT).show();
    }

    //----------------
    @Override
    public void onCreate() {
       // Must run before any other callback, because every lifecycle method dereferences
       // lifecycleProvider, which stays null until this assignment; any view that is not an
       // Activity gets the fragment provider.
       isActivity = view instanceof Activity;
       if (isActivity) {
           lifecycleProvider = new ActivityLifecycleProvider();
       } else {
           lifecycleProvider = new FragmentLifecycleProvider();
       }
   }

    /**
     * restored stays false when the bundle is null, when presenter is null, or when the
     * presenter's restoreState returns false, as BasePresenter's default does.
     */
    @Override
    public void restoreState(Bundle savedInstanceState) {
        // presenter的创建和绑定连接
        if (presenter!=null) {
            presenter.attachView(this);
        }
        // 控制生命周期
        lifecycleProvider.onCreate(savedInstanceState);
        // 数据读取和组装
        if (savedInstanceState != null && presenter != null) {
            //数据的组装，按需对数据作相应解析
            restored = presenter.restoreState(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        lifecycleProvider.onStart();
    }

    @Override
    public void onResume() {
        lifecycleProvider.onResume();
    }

    @Override
    public void onPause() {
        lifecycleProvider.onPause();

    }

    @Override
    public void onStop() {
        lifecycleProvider.onStop();
    }

    @Override
    public void onDestroy() {
        // DESTROY is emitted before the references are cleared, so streams bound through
        // lifecycle() end first; after this, getActivity and every helper built on it throw
        // NullPointerException.
        lifecycleProvider.onDestroy();
        // 断开连接，释放内存
        view = null;
        presenter = null;
    }

    @Override
    public void onAttach() {
        lifecycleProvider.onAttach();
    }

    @Override
    public void onCreateView() {
        lifecycleProvider.onCreateView();
    }

    @Override
    public void onDestroyView() {
        lifecycleProvider.onDestroyView();
    }

    @Override
    public void onDetach() {
        lifecycleProvider.onDetach();
    }


    /**
     * Mvp中Presenter的生命周期绑定
     * 宿主为Activity时绑定到ActivityEvent.DESTROY
     * 宿主为Fragment时绑定到FragmentEvent.DESTROY
     */

    @Override
    public <T> LifecycleTransformer<T> lifecycle() {
        // The event type must match the provider chosen in onCreate; for example, a fragment host
        // binds to FragmentEvent.DESTROY, so its streams pass through PAUSE and STOP and end only
        // at DESTROY.
        return isActivity ? lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY):lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY);
    }
}
