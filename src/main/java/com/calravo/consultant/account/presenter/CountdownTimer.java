/*
 * Runs a 120-second resend countdown on a TextView. start() resets the count and posts the first
 * tick; each tick disables the view, shows the remaining seconds and reposts itself one second
 * later, and a stop message restores the view. The view is held weakly, and every tick ends
 * quietly once it is gone.
 */
package com.calravo.consultant.account.presenter;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.calravo.consultant.R;

import java.lang.ref.WeakReference;

/**
 * 计算和控制倒计时
 */
public class CountdownTimer {
    private WeakReference<TextView> viewRef;
    private CountdownHandler handler;
    private int remainingSeconds;

    /**
     * 构造函数
     *
     * @param textView 控件
     */
    public CountdownTimer(TextView textView) {
        viewRef = new WeakReference<>(textView);
        // The no-argument Handler constructor binds to the calling thread's Looper, so create the
        // timer on a thread that has one.
        handler = new CountdownHandler();
    }

    /**
     * 强行停止计时
     */
    public void stop() {
        handler.sendEmptyMessage(CountdownHandler.MSG_STOP);
    }

    /**
     * 开始计时
     */
    public void start() {
        remainingSeconds = 120;
        handler.sendEmptyMessage(CountdownHandler.MSG_COUNT);
    }

    /**
     * 循环计时
     */
    class CountdownHandler extends Handler {
        private static final int MSG_COUNT = 0x112;
        private static final int MSG_STOP = 0x113;

        @Override
        public void handleMessage(Message msg) {
            if (viewRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case MSG_STOP:
                    viewRef.get().setEnabled(true);
                    remainingSeconds = 120;
                    viewRef.get().setText(R.string.send_sms_code_text);
                    removeMessages(MSG_COUNT);
                    break;
                case MSG_COUNT:
                    viewRef.get().setEnabled(false);
                    // Counting down from 120, the first tick shows 119 at once and 0 appears after
                    // 119 seconds, which triggers the stop.
                    remainingSeconds--;
                    viewRef.get().setText("重新发送(" + remainingSeconds + ")");
                    if (remainingSeconds <= 0) {
                        sendEmptyMessage(MSG_STOP);
                    } else {
                        sendEmptyMessageDelayed(MSG_COUNT, 1000);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
