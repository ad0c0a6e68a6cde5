/*
 * Callback pair for when a view is shown and when it is hidden.
 */
package com.priletor.core.mvp.view.lifecycle2;

public interface LifecycleDelegate {
    void onViewShown();

    void onViewHidden();
}
