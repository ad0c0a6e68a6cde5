package com.calravo.core.utils.log;

import android.util.Log;

import com.calravo.core.CoreConfig;

/**
 * Log facade over android.util.Log. Debug, info and warning output is written only when
 * CoreConfig is in debug mode; errors are always written. Forms without a tag use {@link #TAG}.
 */
public class Logger {

    public static final String TAG = "Calravo";

    private static boolean enabled() {
        return CoreConfig.isDebug();
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (enabled()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, Throwable tr) {
        if (enabled()) {
            Log.d(tag, String.valueOf(tr), tr);
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (enabled()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        if (enabled()) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable tr) {
        Log.e(tag, String.valueOf(tr), tr);
    }
}
