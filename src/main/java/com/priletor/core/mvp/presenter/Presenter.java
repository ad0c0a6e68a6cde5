/*
 * Contract for presenters: attach a view, then report whether saved state was restored.
 */
package com.priletor.core.mvp.presenter;

import android.os.Bundle;

/**
 * @Description: 设计如何和Presenter协作
 */

public interface Presenter<L extends PresenterView> {
    void attachView(L l);
    boolean restoreState(Bundle state);
}
