/*
 * Web controller that takes its activity, web view, flipper of stacked pages, and URL decisions
 * from a WebHost given at construction. Back navigation first closes a full-screen overlay, then
 * goes back in the web history, then pops the top page off the ViewFlipper. Actions from
 * JavaScript pass their integer "type" to the host. Dialog requests in JSON become a reused
 * CustomDialog with one or two buttons.
 */
package com.calravo.consultant.webview.controller;

import android.app.Activity;
import android.view.View;
import android.widget.ViewFlipper;

import com.calravo.consultant.domain.DialogFromWebBean;
import com.calravo.consultant.utils.JsonUtils;
import com.calravo.consultant.view.CustomDialog;
import com.calravo.consultant.webview.component.CustomWebView;
import com.calravo.core.utils.text.StringUtils;

public class HostedWebController extends BaseWebController {

    private WebHost host;

    private CustomDialog confirmDialog;

    public HostedWebController(WebHost host) {
        super();
        this.host = host;
    }

    @Override
    public boolean closeCustomViewIfShowing() {
        // Back handling order: full-screen video, then web history, then the stacked pages in the
        // flipper. Only when all three are empty does it return false. For example, with two
        // flipper children and no web history, the top child is removed and the flipper ends with
        // one child.
        boolean found = super.closeCustomViewIfShowing();
        if (found) return true;
        CustomWebView webView = getWebView();
        ViewFlipper viewFlipper = host.getViewFlipper();
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else if (viewFlipper.getChildCount() > 1) {
            // The loading view is hidden while the top page is removed and shown again after the
            // flipper has moved to the previous child.
            if (webView != null) webView.hideLoadingView();
            viewFlipper.removeViewAt(viewFlipper.getChildCount() - 1);
            viewFlipper.showPrevious();
            if (webView != null) webView.showLoadingView();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reports whether a back press would be consumed. If a full-screen overlay is open, this call
     * hides it as it answers true.
     */
    public boolean canNavigateBack() {
        boolean found = super.closeCustomViewIfShowing();
        if (found) return true;
        CustomWebView webView = getWebView();
        ViewFlipper viewFlipper = host.getViewFlipper();
        return (webView != null && webView.canGoBack()) || viewFlipper.getChildCount() > 1;
    }

    @Override
    public boolean shouldOverrideUrl(String targetUrl) {
        return host.shouldOverrideUrl(targetUrl);
    }

    @Override
    public boolean shouldInterceptUrl(String url) {
        return false;
    }

    @Override
    public void onJsAction(String jsonString) {
        super.onJsAction(jsonString);
        // The "type" field is read as an integer and passed on as text, so {"type":3} gives "3",
        // and a missing or unparseable type gives "".
        String type = getJsonValue(jsonString, true, "type");
        if (host != null) {
            host.onTypedAction(type);//解析action type
        }
    }

    @Override
    public void onJsEvent(String jsonString) {
        super.onJsEvent(jsonString);
        getJsonValue(jsonString, true, "type");
    }

    @Override
    public void showDialogFromJson(String jsonString) {
        if (!StringUtils.isEmpty(jsonString)) {
            showDialog(JsonUtils.fromJson(jsonString, DialogFromWebBean.class));
        }
    }

    @Override
    public Activity getActivity() {
        return host.getHostActivity();
    }

    @Override
    public CustomWebView getWebView() {
        return host.getWebView();
    }

    public void showDialog(final DialogFromWebBean dialog) {
        if (dialog == null || dialog.getTitle() == null || dialog.getTodo() == null || dialog.getTodo().size() < 1) {
            return;
        }
        // The dialog is created once and reused. If the activity is null on first use,
        // confirmDialog stays null and nothing is shown.
        if (confirmDialog == null && getActivity() != null) {
            confirmDialog = new CustomDialog(getActivity());
        }
        if (confirmDialog == null) {
            return;
        }
        confirmDialog.setMessage(dialog.getTitle());
        confirmDialog.setCancelable(true);
        if (dialog.getTodo().size() == 1) {
            confirmDialog.hideCancelButton();
        } else if (dialog.getTodo().size() == 2) {
            confirmDialog.showCancelButton();
        }
        confirmDialog.getMsgView().setText(dialog.getTitle());
        String buttonText;
        if (dialog.getTodo().size() == 1) {
            buttonText = dialog.getTodo().get(0).getButton();
        } else {
            buttonText = dialog.getTodo().get(1).getButton();
        }
        // A null button label is shown as an empty string.
        confirmDialog.setCommitButton(buttonText == null ? "" : buttonText, new CustomDialog.OnDialogClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                DialogFromWebBean.ActionInfo mainInfo;
                if (dialog.getTodo().size() == 1) {
                    mainInfo = dialog.getTodo().get(0);
                } else {
                    mainInfo = dialog.getTodo().get(1);
                }
                if (mainInfo != null && getActivity() != null) {
                }
            }
        });
        String cancelText = dialog.getTodo().get(0).getButton();
        confirmDialog.setCancelButton(cancelText == null ? "" : cancelText, new CustomDialog.OnDialogClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                DialogFromWebBean.ActionInfo mainInfo = dialog.getTodo().get(0);
                if (mainInfo != null && getActivity() != null) {
                }
            }
        });
        confirmDialog.show();
    }
}
