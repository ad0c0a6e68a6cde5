/*
 * Base presenter holding an injected context and the attached PresenterView, with a helper that
 * runs an Observable off the main thread and cuts it off at the view's lifecycle end.
 */
package com.priletor.core.mvp.presenter;

import android.content.Context;
import android.os.Bundle;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * @Description: 所有的Presenter的基类，使用泛型表明对于的View
 */


public abstract class BasePresenter<L extends PresenterView> implements Presenter<L> {
    protected Context context;
    protected L view;
    @Override
    public boolean restoreState(Bundle state) {
        // By default nothing is restored, which leaves BaseMvpPresenter.restored false.
        return false;
    }
    @Override
    public void attachView(L l) {
        this.view = l;
    }

    /**
     * attachView must have run first, since view.lifecycle() is read here.
     */
    public Disposable subscribeWithLifecycle(Observable observable,Consumer onNext,Consumer<Throwable> onError){
        // Subscribes on the io scheduler, delivers on the main thread, and stops at the view's lifecycle event.
        return observable.compose(view.lifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext,onError);
    }

}
