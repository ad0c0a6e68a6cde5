/*
 * Static wrappers over PreferenceUtils that pair each setting with a fixed key and default, so
 * callers never spell out keys.
 */
package com.calravo.consultant.config;

import android.content.Context;

import com.calravo.core.utils.preference.PreferenceUtils;

/**
 * Description  SharePreferences协议
 */
public class AppPreferences {

    public static void saveMutiShareDescription(Context context, String description) {
        PreferenceUtils.put(context, "key_muti_share_description", description);
    }

    public static String getMutiShareDescription(Context context) {
        // Returns the empty string when no description has been saved.
        return PreferenceUtils.get(context, "key_muti_share_description", "");
    }

    public static void setHasVersionUpdate(Context context, boolean hasUpdate) {
        PreferenceUtils.put(context, "key_has_version_update", hasUpdate);
    }

    /**
     * Returns 0 when no download id has been stored yet.
     */
    public static long getAppDownloadId(Context context) {
        return PreferenceUtils.get(context, "app_download_id", 0L);
    }

    public static void setAppDownloadId(Context context, long id) {
        PreferenceUtils.put(context, "app_download_id", id);
    }
}
