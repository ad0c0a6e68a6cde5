/*
 * Presenter for the web view screen that passes a URL straight to its view, which shows it in a
 * web fragment; it adds no fields.
 */
package com.calravo.consultant.webview.activity.presenter;

import com.calravo.consultant.business.mvp.BasePresenter2;
import com.calravo.consultant.domain.base.BlankResponse;
import com.calravo.consultant.webview.activity.WebViewContract;
import com.calravo.consultant.webview.activity.model.WebViewModel;

public class WebViewPresenter extends BasePresenter2<WebViewContract.View2,WebViewModel,BlankResponse> {

    public void showWebFragment(String url) {
        this.view.showWebFragment(url);
    }
}
