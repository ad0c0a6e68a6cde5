/*
 * Forwards WebView chrome events to two collaborators: progress, title and icon go to the
 * WebViewEventListener, and fullscreen video and file picking go to the HostedWebController. For
 * file picking, the page's ValueCallback is handed to the controller first, and then the
 * controller's activity starts a chooser for a result. The request code tells the two chooser
 * paths apart. The controller and the listener are fixed at construction and shared by every
 * callback.
 */
package com.calravo.consultant.webview.component;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.calravo.consultant.webview.WebViewEventListener;
import com.calravo.consultant.webview.controller.HostedWebController;

/**
 * Passes progress, title and icon to the listener, fullscreen video to the controller, and starts
 * the file chooser for request 1 (single Uri) or 2 (Uri array).
 */
public class CustomChromeClient extends WebChromeClient {

    private final HostedWebController helper;
    private final WebViewEventListener listener;

    public CustomChromeClient(HostedWebController helper, WebViewEventListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        listener.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        listener.onTitleReceived(view, title);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        listener.onPageIconReceived(view, icon);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // The view and callback go to the controller unchanged, with -1 as the middle argument.
        helper.showCustomView(view, -1, callback);
    }

    @Override
    public void onHideCustomView() {
        helper.hideCustomView();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // The callback is stored on the controller before the chooser starts; this client keeps no
        // reference to it.
        helper.setUploadMessageArray(filePathCallback);
        helper.getActivity().startActivityForResult(fileChooserParams.createIntent(), 2);
        // Returning true tells the WebView that the request has been taken and that
        // filePathCallback will be answered later.
        return true;
    }

    // Called by WebViews before Android 5.0.
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        helper.setUploadMessage(uploadMsg);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(acceptType == null || acceptType.isEmpty() ? "*/*" : acceptType);
        // The chooser has no title, and request code 1 separates this path from the Uri-array
        // path's 2.
        helper.getActivity().startActivityForResult(Intent.createChooser(intent, null), 1);
    }
}
