/*
 * Base fragment that forwards the lifecycle to an optional injected presenter and calls the
 * subclass hooks in a fixed order. onCreate runs initParams and restores presenter state;
 * onCreateView inflates and binds views with ButterKnife. onViewCreated notifies the presenter and
 * then runs initViews and initListeners, while initData waits for onActivityCreated. Progress
 * calls go to the host activity.
 */
package com.priletor.core.mvp.v.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.priletor.core.mvp.base.MvpPresenter;
import com.priletor.core.mvp.view.MvpView;

import dagger.android.support.DaggerFragment;

/**
 * Mvp模式主Fragment,并整合Dagger2的DaggerFragment
 * 生命周期分发子Presenter
 */
public abstract class BaseMVPFragment<P extends MvpPresenter>
        extends DaggerFragment
        implements MvpView {

    /**
     * Set by the members injector; while it is null, every presenter call below is skipped.
     */
    protected P presenter;
    private boolean hidden = false;
    /**
     * Starts true because the fragment has no host until onAttach, and it flips back to true in
     * onDetach.
     */
    private boolean detached = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        detached = false;
        // DaggerFragment injects during super.onAttach, so the presenter is available here.
        // Creating it in onAttach means it exists before restoreState runs in onCreate.
        if (presenter != null) {
            presenter.onCreate();
            presenter.onAttach();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        detached = true;
        if (presenter != null) {
            presenter.onDetach();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no saved state, the fragment arguments stand in; both may be null, so initParams
        // and restoreState must accept null.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        initParams(savedInstanceState);
        if (presenter != null) {
            presenter.restoreState(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onStop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This can run without onDestroy when only the view is torn down, so the presenter gets a
        // separate view-teardown signal.
        if (presenter != null) {
            presenter.onDestroyView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter sees the view first, then initViews and initListeners run; initData waits
        // for onActivityCreated.
        if (presenter != null) {
            presenter.onCreateView();
        }
        initViews();
        initListeners();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     * Requires an attached host activity that implements MvpView; otherwise the cast or the call
     * fails.
     */
    @Override
    public void showProgress() {
        ((MvpView) getActivity()).showProgress();
    }

    @Override
    public void hideProgress() {
        ((MvpView) getActivity()).hideProgress();
    }
}
