package com.priletor.core.mvp.view.lifecycle2;

/**
 * Callback that BaseMVPActivity notifies in showProgress and hideProgress.
 */
public interface LifecycleDelegate {
    void onViewShown();

    void onViewHidden();
}
