/*
 * Shows short or long toasts from any thread: showToast runs the toast at once on the main thread
 * and otherwise posts it to the main looper.
 */
package com.calravo.core.utils.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows toasts. Callers may be on a worker thread (e.g. AsyncTask.doInBackground), so the toast
 * is always shown on the main thread.
 */
public class ToastUtils {

    public static void show(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        // A null context shows nothing, because the string resource cannot be resolved without
        // one.
        if (context != null) {
            show(context, context.getString(resId));
        }
    }

    public static void showLong(Context context, String text) {
        showToast(context, text, Toast.LENGTH_LONG);
    }

    private static void showToast(final Context context, final String text, final int duration) {
        // A null context or null text makes the call do nothing.
        if (context == null || text == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, duration).show();
            }
        };
        // On a worker thread with no looper, myLooper() returns null, which also takes the posting
        // branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
