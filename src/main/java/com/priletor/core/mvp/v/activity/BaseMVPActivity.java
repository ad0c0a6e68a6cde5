package com.priletor.core.mvp.v.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.priletor.core.mvp.base.MvpPresenter;
import com.priletor.core.mvp.view.MvpView;
import com.priletor.core.mvp.view.lifecycle2.LifecycleDelegate;

import dagger.android.support.DaggerAppCompatActivity;

/**
 * Mvp模式主Activity,并整合Dagger2的DaggerAppCompatActivity
 * 生命周期分发子Presenter
 */
public abstract class BaseMVPActivity<P extends MvpPresenter>
        extends DaggerAppCompatActivity
        implements MvpView {

    private LifecycleDelegate lifecycleDelegate;

    protected P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        ARouter.getInstance().inject(this);

        // With no saved state, the launching intent's extras stand in, so initParams and
        // restoreState read either one; both may be null.
        if (savedInstanceState == null) {
            savedInstanceState = (getIntent() == null ? null : getIntent().getExtras());
        }
        initParams(savedInstanceState);

        // Runs before setContentView, so the presenter is created and restored before any view
        // binding or initViews.
        if (presenter != null) {
            presenter.onCreate();
            presenter.restoreState(savedInstanceState);
        }
        setContentView(getLayoutId());
        // Must follow setContentView; ButterKnife binds against the inflated layout.
        ButterKnife.bind(this);

        initViews();
        initListeners();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // As in onCreate, a subclass without an injected presenter skips the presenter calls.
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    /**
     * The delegate is created lazily on the first showProgress; createDelegate may return null, and
     * then nothing is notified.
     */
    @Override
    public void showProgress() {
        if (lifecycleDelegate == null)
            lifecycleDelegate = createDelegate();
        if (lifecycleDelegate != null)
            lifecycleDelegate.onViewShown();
    }

    /**
     * Reports the view as hidden; it does nothing until showProgress has created a delegate.
     */
    @Override
    public void hideProgress() {
        if (lifecycleDelegate != null)
            lifecycleDelegate.onViewHidden();
    }

    protected abstract LifecycleDelegate createDelegate();

    @Override
    public FragmentActivity getActivity() {
        return this;
    }
}
