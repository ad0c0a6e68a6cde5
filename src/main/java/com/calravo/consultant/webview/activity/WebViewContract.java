/*
 * Declares the view callback the presenter uses to load a page fragment.
 */
package com.calravo.consultant.webview.activity;

import com.calravo.consultant.business.mvp.BaseView;

public interface WebViewContract {

    interface View2 extends BaseView {
        void showWebFragment(String url);
    }

}
