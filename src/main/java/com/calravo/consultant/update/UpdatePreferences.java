/*
 * Keeps update flags in static fields and saves, under one preference key, the MD5 of the package
 * the user chose to ignore.
 */
package com.calravo.consultant.update;

import android.content.Context;

import com.calravo.core.utils.preference.PreferenceUtils;

/**
 * UpdatePreferences
 * 升级配置，是否需要升级和用户是否忽略升级。
 */
public class UpdatePreferences {

    private static boolean updateFlag = true;
    private static boolean updateEnabled = true;
    private static boolean ignoredFlag = false; // 是否忽略
    private static String ignoredKey = "calravo_ignored_update";

    public static boolean isUpdateEnabled() {
        return updateEnabled;
    }

    public static void setIgnoredFlag(boolean flag) {
        ignoredFlag = flag;
    }

    public static void saveIgnoredMd5(Context context, String md5Code) {
        PreferenceUtils.put(context, ignoredKey, md5Code);
    }

    public static boolean isIgnored(Context context, String md5Code) {
        // A null MD5 is never treated as ignored; otherwise the match is exact and case-sensitive,
        // unlike the lowercased comparisons used for download verification.
        return md5Code != null && md5Code.equals(PreferenceUtils.get(context, ignoredKey, ""));
    }
}
