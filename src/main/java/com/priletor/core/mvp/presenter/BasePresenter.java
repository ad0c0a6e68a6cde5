package com.priletor.core.mvp.presenter;

import android.content.Context;
import android.os.Bundle;

import io.reactivex.d.g;
import io.reactivex.k;

/**
 * @Description: 所有的Presenter的基类，使用泛型表明对于的View
 */


public abstract class BasePresenter<L extends PresenterView> implements Presenter<L> {
    protected Context context;
    protected L view;
    @Override
    public boolean restoreState(Bundle state) {
        return false;
    }
    @Override
    public void attachView(L l) {
        this.view = l;
    }

    /**
     * Requires attachView to have been called, since view.lifecycle() is read when the chain is
     * built.
     */
    public io.reactivex.b.b subscribeWithLifecycle(k observable,g onNext,g<Throwable> onError){
        // Subscribes on the scheduler from io.reactivex.g.a, delivers on the one from
        // io.reactivex.a.b.a, and stops at the view's lifecycle event.
        return observable.compose(view.lifecycle())
                .subscribeOn(io.reactivex.g.a.b())
                .observeOn(io.reactivex.a.b.a.a())
                .subscribe(onNext,onError);
    }

}
