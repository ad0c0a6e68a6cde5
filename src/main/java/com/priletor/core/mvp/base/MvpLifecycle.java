/*
 * Lifecycle callbacks a presenter receives from its host; restoreState carries the saved Bundle,
 * and onAttach through onDetach cover Fragment-only steps.
 */
package com.priletor.core.mvp.base;

import android.os.Bundle;

/**
 * @Description: Presenter随宿主Activity/Fragment的生命周期回调
 */

public interface MvpLifecycle {
    void restoreState(Bundle savedInstanceState);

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
