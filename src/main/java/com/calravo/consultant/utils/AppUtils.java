/*
 * Static helpers that read screen size, package name, install channel and manifest meta-data
 * through the application context from AppApplication, and apply the app's shared activity open
 * and close animations. The three screen methods all go through getDisplayMetrics, so each call
 * queries the default display again rather than caching a value. getChannelName falls back to a
 * fixed default whenever no channel can be read.
 */
package com.calravo.consultant.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.calravo.consultant.AppApplication;
import com.calravo.consultant.R;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.text.StringUtils;
import com.meituan.android.walle.WalleChannelReader;

public class AppUtils {

    /**
     * Pass true when finishing an activity and false when starting one. overridePendingTransition
     * only affects the transition just requested, so this should be called right after
     * startActivity or finish.
     */
    public static void overrideActivityTransition(Activity activity, boolean isCloseAni) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT) {
            if (isCloseAni) {
                // activity关闭后的动画
                activity.overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
            } else {
                // activity开启时的动画
                activity.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
            }
        }
    }

    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }


    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    /**
     * Height comes first, e.g. a 1080 by 1920 portrait screen gives "1920*1080". The display is
     * queried twice, once for each side.
     */
    public static String getScreenResolution() {
        return getScreenHeight() + "*" + getScreenWidth();
    }

    /**
     * If anything throws, for example because the application context is not set yet, the metrics
     * stay as newly constructed with zero width and height, so callers then get 0 instead of an
     * exception.
     */
    private static DisplayMetrics getDisplayMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        try {
            Context context = AppApplication.getAppContext();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            if (display != null) {
                display.getMetrics(dm);
            } else {
                // With no default display, the framework's default metric values are used in place
                // of the real screen values.
                dm.setToDefaults();
            }
        } catch (Exception e) {
            Logger.d(e.getMessage() + "");
        }
        return dm;
    }

    public static String getPackageName() {
        return AppApplication.getAppContext().getPackageName();
    }

    /**
     * The channel that WalleChannelReader reads from the installed APK replaces the default only
     * when it is non-empty. With no application context, the default is returned without trying to
     * read.
     */
    public static String getChannelName() {
        String channel = "QD_yyb";
        if (AppApplication.getAppContext() != null) {
            String c = WalleChannelReader.getChannel(AppApplication.getAppContext());
            if (!StringUtils.isEmpty(c)) {
                channel = c;
            }
        }
        return channel;
    }

    /**
     * 读取application-manifest中的信息
     *
     * @param context application context
     * @param key     application meta-data key
     * @return String
     */
    public static String getMetaData(Context context, String key) {
        ApplicationInfo info = null;
        try {
            info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String value = "";
        if (info != null) {
            value = info.metaData.getString(key);
        }
        // A meta-data value stored as a number is not returned by getString, so it is read again
        // as an int and turned into text, e.g. an integer 3 becomes "3". getInt gives 0 for an
        // absent key, so a missing key yields "0".
        return value != null ? value : String.valueOf(info.metaData.getInt(key));
    }
}
