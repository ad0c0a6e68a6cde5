/*
 * Static getters for the OS name, the app version, the telephony device id, the device model and
 * brand, API-level checks and the default HTTP user agent. They read from Build, the package
 * manager, the telephony service and system properties. Lookups that catch their failures log them
 * and return an empty string instead of throwing.
 */
package com.calravo.consultant.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.calravo.core.utils.log.Logger;

public class DeviceInfo {
    public static String getOsName() {
        return "android";
    }

    public static String getVersionName(Context context) {
        String version = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Joins the version name and code with a dot, e.g. name "2.1" and code 35 give
            // "2.1.35". If the package lookup fails, the empty string is returned.
            version = packageInfo.versionName + "." + packageInfo.versionCode;
        } catch (Exception e) {
            Logger.d("getVersionNameAndVersionCode  Exception::", e);
        }
        return version;
    }

    /**
     * Returns "" when there is no telephony service, when the id is empty or null, or when the
     * call throws. It throws, for example, with a SecurityException when the app lacks phone-state
     * permission.
     */
    public static String getDeviceId(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                String result = telephonyManager.getDeviceId();
                if (!TextUtils.isEmpty(result)) {
                    return result;
                }
            }
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
        return "";
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * Each isSdkAtLeastN compares the running API level with the version code for API N: HONEYCOMB
     * is 11, ICE_CREAM_SANDWICH 14, ICE_CREAM_SANDWICH_MR1 15, JELLY_BEAN_MR1 17, KITKAT 19.
     */
    public static boolean isSdkAtLeast11() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isSdkAtLeast14() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static boolean isSdkAtLeast15() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
    }

    public static boolean isSdkAtLeast17() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean isSdkAtLeast19() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * System.getProperty returns null when the property is not set, so callers may receive null
     * here.
     */
    public static String getUserAgent() {
        return System.getProperty("http.agent");
    }
}
