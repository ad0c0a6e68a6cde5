/*
 * Supplies the web view activity itself wherever a WebViewContract.View2 view is requested.
 */
package com.calravo.consultant.webview.activity.di.module;

import com.calravo.consultant.webview.activity.WebViewActivity;
import com.calravo.consultant.webview.activity.WebViewContract;

public class WebViewActivityModule {

    WebViewContract.View2 provideActivity(WebViewActivity activity) {
        return activity;
    }


}
