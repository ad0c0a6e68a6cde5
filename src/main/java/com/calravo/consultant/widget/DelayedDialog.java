/*
 * Wraps a Dialog so that it stays up for a minimum time. show records when it started and how long
 * it must stay. dismissDelayed compares the elapsed time with that minimum, then either dismisses
 * at once or posts the dismissal to the hint container for the remaining milliseconds. The
 * dialog's cancel and dismiss callbacks come back to this object and are forwarded to the
 * listeners set at that moment, so listeners can be set before or after show.
 */
package com.calravo.consultant.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.calravo.consultant.R;
import com.calravo.core.utils.log.Logger;

/**
 * 使用方法：
 * 1、调用{@link #show(long)} 显示dialog，并设定最短显示时间，
 * 2、在想消失的地方，调用{@link #dismissDelayed()}，若显示未满设定时间，则等到设定时间后再dismiss
 */
public class DelayedDialog implements OnCancelListener, OnDismissListener {

    private Dialog dialog = null;

    private OnCancelListener cancelListener;
    private OnDismissListener dismissListener;
    private Context context;
    private LinearLayout hintContainer;
    /**
     * Default minimum time in milliseconds; each show call replaces it.
     */
    private long duration = 3000;
    private long startTime;
    private long endTime;

    public DelayedDialog(Context context) {
        this.context = context;
        initDialog(context);
    }

    @SuppressLint("InflateParams")
    private void initDialog(Context context) {
        dialog = new Dialog(context, R.style.loading_dialog);
        View layout = LayoutInflater.from(context).inflate(
                R.layout.simple_text_dialog, null);

        hintContainer = (LinearLayout) layout
                .findViewById(R.id.hint_container);

        dialog.setOnCancelListener(this);
        dialog.setOnDismissListener(this);

        dialog.setContentView(layout);
        // The back key cancels the dialog, but touches outside it do not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void show(long delayedTime) {
        this.duration = delayedTime;
        // The timer restarts even when the dialog is already showing, so calling show again
        // extends the minimum time.
        startTime = System.currentTimeMillis();
        if (dialog != null && !dialog.isShowing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setOnCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void dismissDelayed() {
        endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        // Example: with duration 3000 and dismissDelayed called 1200 ms after show, delta is 1200,
        // and the dismissal is posted 1800 ms later.
        if (delta >= duration) {

            dismissNow();
        } else if (delta > 0) {
            if (hintContainer != null) {
                hintContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissNow();
                    }
                }, duration - delta);
            }
        } else {
            // A non-positive delta, such as after the clock moved backwards, dismisses at once.
            dismissNow();
        }
    }

    public void dismiss() {
        dismissNow();
    }

    private void dismissNow() {
        try {
            if ((dialog != null) && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Logger.e(String
                    .valueOf(e.getMessage()));
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    /**
     * 获取当前dialog 剩余的可显示时间。
     */
    public long getRemainingTime() {
        // Goes negative once the minimum time has passed, for example -500 when 3500 ms of a 3000
        // ms duration have elapsed.
        return duration - (System.currentTimeMillis() - startTime);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
