/*
 * Callbacks through which a web page container reports page loading progress, errors, favicons,
 * titles and URL overrides, plus canGoBack and goBack for checking and stepping back through the
 * page history.
 */
package com.calravo.consultant.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface WebViewEventListener {
    void onProgressChanged(WebView webView, int progress);

    void onReceivedError(WebView webView, int errorCode, String description, String failingUrl);

    void onPageIconReceived(WebView webView, Bitmap favicon);

    void onPageFinished(WebView webView, String url);

    void onPageStarted(WebView webView, String url, Bitmap favicon);

    void onUrlOverridden(String url);

    void shouldOverrideUrl(WebView webView, String url);

    void onTitleReceived(WebView webView, String title);

    boolean canGoBack();

    void goBack();
}
