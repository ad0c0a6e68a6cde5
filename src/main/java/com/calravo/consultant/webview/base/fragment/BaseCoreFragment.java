/*
 * Base fragment that inflates its root view once and reuses it each time the fragment's view is
 * recreated. Lifecycle callbacks drive the subclass hooks in order: createView and onViewInflated
 * on first creation, then initView and initListeners once the view exists, then initData with
 * either restored state or the fragment arguments. Arguments are copied into saved state, so a
 * restored fragment receives the same values. Resume and pause are reported to an activity
 * delegate when one is set.
 */
package com.calravo.consultant.webview.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calravo.consultant.view.ViewFinder;
import com.calravo.consultant.view.ViewUtils;
import com.calravo.consultant.webview.base.activity.ActivityDelegate;
import com.calravo.core.utils.log.Logger;

/**
 * Base fragment that keeps its inflated root view across view recreation.
 */
public abstract class BaseCoreFragment extends Fragment implements BaseFragmentContract {
	private ActivityDelegate delegate;
	/**
	 * Starts true and stays true until onAttach; onDetach sets it back before super runs, and
	 * subclasses can read it.
	 */
	protected boolean detached = true;
	private boolean hidden = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		detached = false;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflate only on the first call; later calls, such as after returning from the back
		// stack, reuse the same view and skip onViewInflated.
		if(rootView == null){
			rootView = createView(inflater, container, savedInstanceState);
			onViewInflated();
		}

		// A reused view may still hang on the container of an earlier pass, and adding a view that
		// already has a parent throws IllegalStateException, so it is detached here.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if(parent != null){
			parent.removeView(rootView);
		}
		// A new finder is built on every pass, even for the reused root.
		viewHolder = new ViewFinder(rootView);
		return rootView;
	}

	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(getLayoutId(), container, false);
	}

	protected void onViewInflated() {

	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
		initListeners();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after initView and initListeners from onViewCreated, so the views are ready when
		// data is applied.
		initData(resolveArguments(savedInstanceState));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detach the kept root so the discarded container no longer holds it and the next
		// onCreateView can add it again.
		if (rootView != null && rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		detached = true;
		super.onDetach();
		this.activity = null;
	}

	@Override
	public void onStop() {
		super.onStop();
		logLifecycle("onStop");
	}

	@Override
	public void onResume() {
		super.onResume();
		if (delegate != null)
			delegate.onFragmentResumed(getActivity(), this);
		logLifecycle("onResume");
	}

	@Override
	public void onPause() {
		super.onPause();
		if (delegate != null)
			delegate.onFragmentPaused(getActivity(),this);

	}

	public void logLifecycle(String method) {
	}

	protected BaseCoreFragment hideView(View view) {
		ViewUtils.setVisible(view, false);
		return this;
	}

	protected BaseCoreFragment showView(View view) {
		ViewUtils.setVisible(view, true);
		return this;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		this.hidden = hidden;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		logRestore(savedInstanceState);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Copying the arguments into outState means resolveArguments, which prefers saved state,
		// still sees them after a restore.
		if (getArguments() != null) {
			outState.putAll(getArguments());
		}
		super.onSaveInstanceState(outState);
	}


	private void logRestore(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			Logger.d("jdoe[BaseCoreFragment]", "restoreInstanceState-->" + savedInstanceState);
		}
	}


	protected Bundle resolveArguments(Bundle savedInstanceState) {
		// Example: a fresh fragment with arguments holding a url gets those arguments; after a
		// restore it gets the saved bundle, which holds the same url because onSaveInstanceState
		// copied it in.
		return savedInstanceState == null ? getArguments() : savedInstanceState;
	}


	/**
	 * Kept across onDestroyView and reused by onCreateView; null only until the first inflation.
	 */
	protected View rootView = null;

	protected ViewFinder viewHolder;

	protected Activity activity;
}
