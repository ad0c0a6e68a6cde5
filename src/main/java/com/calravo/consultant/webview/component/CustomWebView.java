package com.calravo.consultant.webview.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * WebView with JavaScript and DOM storage on, a cache mode taken from the page's web_cache key and
 * a loading indicator over the page.
 */
public class CustomWebView extends WebView {

    private ProgressBar loadingView;

    public CustomWebView(Context context) {
        super(context);
        initSettings();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    private void initSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    /**
     * Runs a "javascript:" URL in the page.
     */
    public void loadJavascript(String js) {
        loadUrl(js);
    }

    /**
     * web_cache holds a WebSettings cache mode (0 normal, 1 cache else network, 2 no cache, 3
     * cache only); a missing or unreadable value gives LOAD_DEFAULT.
     */
    public void setWebViewCacheMode(String cacheMode) {
        int mode = WebSettings.LOAD_DEFAULT;
        try {
            mode = Integer.parseInt(cacheMode);
        } catch (NumberFormatException e) {
            // keeps LOAD_DEFAULT
        }
        getSettings().setCacheMode(mode);
    }

    public void showLoadingView() {
        if (loadingView == null) {
            loadingView = new ProgressBar(getContext());
            addView(loadingView, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0));
        }
        loadingView.setVisibility(VISIBLE);
    }

    public void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
    }

    public void pausePage() {
        onPause();
    }

    public void resumePage() {
        onResume();
    }
}
