package com.calravo.core.utils.app;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    /** True when a package with that name is installed on the device. */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
