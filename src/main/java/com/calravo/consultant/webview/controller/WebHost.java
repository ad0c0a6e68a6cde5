/*
 * Supplies the activity, web view, page flipper, action handling and URL overriding that
 * HostedWebController delegates to.
 */
package com.calravo.consultant.webview.controller;

import android.app.Activity;
import android.widget.ViewFlipper;

import com.calravo.consultant.webview.component.CustomWebView;

public interface WebHost {

    CustomWebView getWebView();

    ViewFlipper getViewFlipper();

    /**
     * 解析action type
     */
    void onTypedAction(String jsonString);

    Activity getHostActivity();

    boolean shouldOverrideUrl(String url);

}
