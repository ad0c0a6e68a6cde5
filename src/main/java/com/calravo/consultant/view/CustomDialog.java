/*
 * Wraps an Android Dialog built from one inflated layout with a message, an optional sub-message,
 * commit and cancel buttons and a rules link. Callers set text and OnDialogClickListener callbacks
 * through the setters, then call show(), which copies the stored message into the view and shows
 * the dialog only when the constructing context is a live Activity. Every click is routed through
 * the single onClick, which runs the matching callback and dismisses the dialog. The Activity
 * captured in the constructor gates show, dismiss and the dismissal after a click.
 */
package com.calravo.consultant.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.consultant.R;
import com.calravo.core.utils.log.Logger;

public class CustomDialog implements View.OnClickListener {
    private TextView titleView;
    private TextView msgView;
    private TextView subMsgView;
    private TextView commitView;
    private TextView cancelView;
    private TextView rulesView;
    private LinearLayout bottomLayout;
    private View.OnClickListener bottomListener;
    private String title = "";
    private String message = "";
    private String subMessage = "";
    private Context context;

    private boolean cancelable = false;
    public Dialog dialog;
    public OnDialogClickListener commitListener;
    public OnDialogClickListener cancelListener;
    public OnDialogClickListener msgListener;
    public OnDialogClickListener subMsgListener;

    private Activity activity;

    /**
     * Inflates the layout, finds each child view and registers this object as the click listener
     * of all five clickable views, so none of them needs a listener of its own.
     */
    public CustomDialog(Context ctx) {
        context = ctx;
        dialog = new Dialog(ctx, R.style.dialog);

        View view = View.inflate(ctx.getApplicationContext(), R.layout.dialog_custom,
                null);
        titleView = (TextView) view.findViewById(R.id.tv_dialog_title);
        msgView = (TextView) view.findViewById(R.id.tv_dialog_msg);
        subMsgView = (TextView) view.findViewById(R.id.tv_dialog_submsg);
        commitView = (TextView) view.findViewById(R.id.tv_dialog_commit);
        cancelView = (TextView) view.findViewById(R.id.tv_dialog_cancel);
        bottomLayout = (LinearLayout) view.findViewById(R.id.ll_tip_bottom);
        rulesView = (TextView) view.findViewById(R.id.tv_point_rules);

        dialog.setContentView(view);

        commitView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        msgView.setOnClickListener(this);
        subMsgView.setOnClickListener(this);
        rulesView.setOnClickListener(this);
        // A context that is not an Activity makes the cast throw; the exception is logged and
        // activity stays null, which leaves show and both dismiss paths doing nothing for this
        // dialog.
        try {
            activity = (Activity) context;
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }

    public void setCancelable(boolean cancelable) {
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }


    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
    }


    /**
     * Text set with setMessage only reaches the view here, so a setMessage call after show has no
     * visible effect until show runs again. The sub-message view is only made visible when
     * subMessage is non-empty; otherwise its visibility stays as the layout defines it.
     */
    public void show() {
        msgView.setText(message);
        if (!TextUtils.isEmpty(subMessage)) {
            subMsgView.setVisibility(View.VISIBLE);
            subMsgView.setText(subMessage);
        }

        // Skips showing when the Activity is unknown or finishing.
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Also requires the dialog to be showing, and catches any exception from dismissal, logging
     * its message through String.valueOf so that a null message is still logged as text.
     */
    public void dismiss() {
        try {
            if (activity != null && !activity.isFinishing() && dialog != null
                    && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Logger.d(String.valueOf(e.getMessage()));
        }
    }

    public CustomDialog setMessage(String messge) {
        message = messge;
        return this;
    }

    public void hideCancelButton() {
        cancelView.setVisibility(View.GONE);
    }

    public void showCancelButton() {
        cancelView.setVisibility(View.VISIBLE);
    }

    /**
     * 按钮点击事件
     */
    @Override
    public void onClick(View v) {
        // Commit dismisses before calling its callback; cancel, message and sub-message call their
        // callback first and dismiss afterwards. Each handled view ends with a dismissal attempt.
        switch (v.getId()) {
            case R.id.tv_dialog_commit:
                dismissSafely();
                if (commitListener != null) {
                    commitListener.onClick(v);
                }
                break;
            case R.id.tv_dialog_cancel:
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                dismissSafely();
                break;
            case R.id.tv_dialog_msg:
                if (msgListener != null) {
                    msgListener.onClick(v);
                }
                dismissSafely();
                break;
            case R.id.tv_dialog_submsg:
                if (subMsgListener != null) {
                    subMsgListener.onClick(v);
                }
                dismissSafely();
                break;
            case R.id.tv_point_rules:
                // There is no null check here, unlike the other cases, so
                // setOnBottomMsgOnClickListener must be called before the rules link can be
                // clicked.
                bottomListener.onClick(rulesView);
                dismissSafely();
                break;
            default:
                break;
        }

    }

    /**
     * Unlike dismiss, this neither checks isShowing nor catches exceptions; it only requires a
     * live Activity.
     */
    private void dismissSafely() {
        if (activity != null && !activity.isFinishing()) {
            dialog.dismiss();
        }
    }

    /**
     * Replaces both the label and the callback; a null listener means a click on the button only
     * dismisses.
     */
    public void setCommitButton(String text, final OnDialogClickListener listener) {
        commitView.setText(text);
        commitListener = listener;
    }

    public void setCancelButton(String text, final OnDialogClickListener listener) {
        cancelView.setText(text);
        cancelListener = listener;
    }

    public void setOnMsgClickListener(OnDialogClickListener listener) {
        msgListener = listener;
    }

    public void setOnSubMsgClickListener(OnDialogClickListener listener) {
        subMsgListener = listener;
    }


    public void setOnBottomMsgOnClickListener(View.OnClickListener listener) {
        bottomListener = listener;

    }

    public TextView getMsgView() {
        return msgView;
    }

    /**
     * Callback shared by the commit, cancel, message and sub-message clicks; it receives the
     * clicked view.
     */
    public interface OnDialogClickListener {
        public void onClick(View v);
    }
}
