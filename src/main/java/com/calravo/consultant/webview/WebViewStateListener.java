/*
 * Declares callbacks for a component becoming ready and for changes in its visibility.
 */
package com.calravo.consultant.webview;

public interface WebViewStateListener {

    void onReady();

    void onVisibilityChanged(boolean isVisible);
}
