/*
 * Base for web page controllers that leaves the activity and the CustomWebView to subclasses
 * through getActivity() and getWebView(). It runs URLs or JavaScript, keeps the file-chooser
 * callbacks, and shows HTML5 full-screen video as an overlay on the window's decor view, restoring
 * orientation afterwards. It also confirms and enqueues downloads, adding the page cookies and a
 * file name resolved from the URL and Content-Disposition. Clipboard access and JSON field reading
 * complete the set. showCustomView() and hideCustomView() share customView, fullscreenContainer,
 * customViewCallback and originalOrientation, and customView being non-null marks that an overlay
 * is showing.
 */
package com.calravo.consultant.webview.controller;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.text.ClipboardManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.calravo.consultant.R;
import com.calravo.consultant.download.sdm.DownloadRegistry;
import com.calravo.consultant.download.sdm.DownloadRequestBuilder;
import com.calravo.consultant.utils.DeviceInfo;
import com.calravo.consultant.utils.JsonUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.text.StringUtils;
import com.calravo.core.utils.ui.DialogUtils;
import com.calravo.core.utils.toast.ToastUtils;

import java.util.HashMap;

import org.apache.http.HeaderElement;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;

public abstract class BaseWebController implements WebActions {

    /**
     * Chooser callbacks are only stored here. Single-URI and URI-array forms are kept apart so
     * callers can hand results to whichever one the WebView supplied.
     */
    private ValueCallback<Uri> uploadMessage = null;
    private ValueCallback<Uri[]> uploadMessageArray = null;
    private View customView;
    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private int originalOrientation;
    /**
     * One shared match-parent layout is used for both the overlay container and the video view
     * inside it.
     */
    protected static final FrameLayout.LayoutParams FULL_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    /**
     * 原始页面参数
     */
    private String pageParams;

    /**
     * When excuteJS is set, url holds script text. It goes to evaluateJavascript on API 19 and
     * later, with the result logged, and to the web view's loadJavascript on older versions. Any
     * Throwable is logged and swallowed, so callers never see a failure.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void loadRawUrl(final String url, boolean excuteJS) {
        try {
            if (excuteJS) {
                if (DeviceInfo.isSdkAtLeast19()) {
                    getWebView().evaluateJavascript(url, new ValueCallback() {
                        @Override
                        public void onReceiveValue(Object value) {
                            logResult((String) value);
                        }
                        public void logResult(String result) {
                            Logger.d(result);
                        }
                    });
                } else {
                    getWebView().loadJavascript(url);
                }
            } else {
                getWebView().loadUrl(url);
            }
        } catch (Throwable th) {
            Logger.e("loadRawUrl::Exception::", th);
        }
    }

    public void setUploadMessage(ValueCallback<Uri> uploadMessage) {
        this.uploadMessage = uploadMessage;
    }

    public ValueCallback<Uri> getUploadMessage() {
        return this.uploadMessage;
    }

    @Override
    public void setUploadMessageArray(ValueCallback<Uri[]> uploadMessageArray) {
        this.uploadMessageArray = uploadMessageArray;
    }

    public ValueCallback<Uri[]> getUploadMessageArray() {
        return this.uploadMessageArray;
    }

    /**
     * Returns true when a full-screen overlay was open and has been closed, letting back handling
     * treat the press as consumed.
     */
    public boolean closeCustomViewIfShowing() {
        if (customView != null) {
            hideCustomView();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void showCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback cb) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            // Only one overlay can show at a time, so a second request is ended at once through
            // its own callback.
            cb.onCustomViewHidden();
            return;
        }

        // -1 means no orientation was requested, so the current one is kept.
        if (requestedOrientation == -1) {
            requestedOrientation = getActivity().getRequestedOrientation();
        }

        // The orientation is saved before it is changed, so that hideCustomView() can restore it.
        originalOrientation = getActivity().getRequestedOrientation();
        FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();
        // The black container is placed over the whole decor view and consumes every touch, so
        // nothing under the video responds.
        fullscreenContainer = new TouchBlockingLayout(getActivity());
        fullscreenContainer.addView(view, BaseWebController.FULL_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, BaseWebController.FULL_SCREEN_PARAMS);
        customView = view;
        customViewCallback = cb;
        getActivity().setRequestedOrientation(requestedOrientation);
    }

    static class TouchBlockingLayout extends FrameLayout {

        public TouchBlockingLayout(Context context) {
            super(context);
            this.setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent motionEvent) {
            return true;
        }
    }

    @Override
    public void hideCustomView() {
        // Returns quietly when no overlay is showing, so repeated calls are harmless.
        if (customView == null) {
            return;
        }
        // Hide the custom view.
        FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();
        // The fields are cleared before the callback runs, so a showCustomView() started from
        // inside it finds no overlay left open.
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        // Restore the old orientation.
        getActivity().setRequestedOrientation(originalOrientation);
    }

    public void showDownloadConfirm(final String url, String userAgent, final String contentDisposition, String mimetype,
                                    long contentLength) {
        // No dialog is shown for an activity that is missing or already finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        Dialog dialog = DialogUtils.createDialog(getActivity(), getActivity().getString(R.string.Download), url, -1,
                getActivity().getString(R.string.dialog_exit_button_commit), getActivity().getString(R.string.dialog_exit_button_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button starts the download; cancelling just closes the
                        // dialog.
                        if (which == Dialog.BUTTON_POSITIVE) {
                            startDownload(url, contentDisposition);
                        }
                    }
                });
        dialog.show();
    }

    /**
     * 开始下载
     */
    private void startDownload(final String url, String contentDisposition) {

        if (url.startsWith("https")) {
            Logger.e("download manager maybe can't download https url, " + url + ", it's depends on system rom.");
        }
        final String filename = resolveFileName(url, contentDisposition);
        HashMap<String, String> headers = new HashMap<String, String>();
        CookieManager cookieManager = CookieManager.getInstance();
        // The WebView's cookies for this URL are sent with the download, so files behind a
        // logged-in session can be fetched.
        String cookie = cookieManager.getCookie(url);
        headers.put("Cookie", cookie);

        // The new task id goes to onDownloadEnqueued(); getDownloadRequestExtra() may add a
        // listener.
        onDownloadEnqueued(DownloadRequestBuilder.create().withContext(getActivity().getApplicationContext())
                .setUrl(url).setVisibility(Request.VISIBILITY_VISIBLE).setDescription(url).setFileName(filename).setHeaders(headers)
                .start(getDownloadRequestExtra()));
        String toastMessage = String.format(getActivity().getString(R.string.DownloadStart), filename);
        Toast toast = Toast.makeText(getActivity(), toastMessage, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 下载请求的额外参数
     */
    public DownloadRegistry.DownloadListener2 getDownloadRequestExtra(){
        return  null;
    }

    /**
     * 下载任务提交后的回调
     */
    protected void onDownloadEnqueued(long taskId) {
    }

    /**
     * 获取文件名称
     *
     * @return java.lang.String 通过url 和 contentDisposition 共同解析
     */
    private String resolveFileName(String url, String contentDisposition) {
        // Takes the last path segment and drops any query. For example, a URL ending in
        // "/files/a.pdf?v=1" gives "a.pdf". A Content-Disposition of type attachment whose
        // filename is "dir/b.txt" then replaces it with "b.txt".
        String val = url.substring(url.lastIndexOf("/") + 1);
        if (val.contains("?")) {
            int pos = val.indexOf("?");
            val = val.substring(0, pos);
        }
        val = baseName(val);
        BasicHeader cdheader = new BasicHeader("Content-Disposition", contentDisposition);
        HeaderElement[] helements = cdheader.getElements();
        if (helements.length > 0) {
            HeaderElement helement = helements[0];
            if (helement.getName().equalsIgnoreCase("attachment")) {
                NameValuePair nvp = helement.getParameterByName("filename");
                if (nvp != null) {
                    String name = baseName(nvp.getValue());
                    // Empty names, ".", and ".." from the header are refused, and the URL-based
                    // name is kept.
                    if (!StringUtils.isEmpty(name) && !".".equals(name) && !"..".equals(name)) {
                        val = name;
                    }
                }
            }
        }
        return val;
    }

    private static String baseName(String name) {
        if (name == null) {
            return null;
        }
        // Cuts at the last forward or back slash, whichever is later. When neither is present, pos
        // is -1 and the whole name is returned, so "c:\tmp\x.bin" gives "x.bin" and "x.bin" stays
        // "x.bin".
        int pos = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        return name.substring(pos + 1);
    }

    @Override
    public void setPageParams(String pageParams) {
        try {
            // The page JSON is read as a string map and gets "orgUrl" set to the web view's
            // current URL before being stored again as JSON. If parsing or serializing throws, the
            // raw string is stored unchanged.
            HashMap<String, String> params = JsonUtils.fromJson(pageParams, new HashMap<String, String>().getClass());
            if (params != null) {
                params.put("orgUrl", getWebView().getUrl());
            }
            this.pageParams = JsonUtils.toJson(params);
        } catch (Exception e) {
            this.pageParams = pageParams;
        }
    }

    @Override
    public void onJsAction(String jsonString) {
    }

    @Override
    public void onJsEvent(String jsonString) {

    }


    @Override
    public void copyToClipboard(String content) {
        // Only the "text" field of the JSON content goes to the clipboard. Empty content shows a
        // toast instead.
        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        if (!StringUtils.isEmpty(content)) {
            cm.setText(getJsonValue(content,false, "text"));
        } else {
            ToastUtils.show(getActivity(), "复制内容不能为空");
        }
    }
    @Override
    public String getClipboardText(String content) {
        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        CharSequence clipboardText = cm.getText();
        // An empty clipboard gives null, read as "".
        return clipboardText == null ? "" : clipboardText.toString();
    }

    /**
     * Reads keyName from the JSON in param. With isInt, the value is read as an integer and given
     * back as its decimal string, or "" when it is absent. Otherwise the string value is returned,
     * which fastjson gives as null when the key is absent. A parse failure is printed and leaves
     * "".
     */
    @Override
    public String getJsonValue(String param, boolean isInt, String keyName){
        String result = "";
        try {
            com.alibaba.fastjson.JSONObject jo = JSON.parseObject(param);
            if (isInt) {
                Integer value = jo.getInteger(keyName);
                result = value != null ? String.valueOf(value) : "";
            } else {
                result = jo.getString(keyName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
