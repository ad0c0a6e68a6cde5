/*
 * Routes WebView navigation through HostedWebController and forwards page lifecycle events to a
 * WebViewEventListener. Each link is checked in order: shouldInterceptUrl consumes it silently,
 * then shouldOverrideUrl hands it to the listener to open, and otherwise the listener is notified
 * while the WebView loads the link itself.
 */
package com.calravo.consultant.webview.component;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calravo.consultant.webview.WebViewEventListener;
import com.calravo.consultant.webview.controller.HostedWebController;

/**
 * Passes page events to the listener. A link the controller overrides opens through
 * listener.onUrlOverridden instead of loading here.
 */
public class CustomWebViewClient extends WebViewClient {

    private final HostedWebController helper;
    private final WebViewEventListener listener;

    public CustomWebViewClient(HostedWebController helper, WebViewEventListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the WebView from loading the URL, and intercepted links get no
        // listener call at all.
        if (helper.shouldInterceptUrl(url)) {
            return true;
        }
        if (helper.shouldOverrideUrl(url)) {
            listener.onUrlOverridden(url);
            return true;
        }
        // Whatever this call does, false is returned afterwards, so the WebView goes on to load
        // the page.
        listener.shouldOverrideUrl(view, url);
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        listener.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        listener.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        listener.onReceivedError(view, errorCode, description, failingUrl);
    }
}
