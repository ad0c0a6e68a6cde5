package com.calravo.core.utils.device;

import android.os.Build;

public class DeviceUtils {

    /** Notification priority (Notification.Builder.setPriority) exists from API 16. */
    public static boolean supportsNotificationPriority() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
