/*
 * Offers typed put/get overloads over the default SharedPreferences for the given context. Each
 * put writes one key and commits it before returning.
 */
package com.calravo.core.utils.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's default SharedPreferences ("&lt;package&gt;_preferences"), the same
 * file the app's SharedPreferencesStore uses.
 */
public class PreferenceUtils {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void put(Context context, String key, boolean value) {
        // commit() writes to disk synchronously and its success flag is discarded; a get made
        // right afterwards sees the new value.
        prefs(context).edit().putBoolean(key, value).commit();
    }

    public static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    public static void put(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).commit();
    }

    public static boolean get(Context context, String key, boolean defValue) {
        // Returns defValue when the key is absent; reading a key that was stored with a different
        // type throws ClassCastException.
        return prefs(context).getBoolean(key, defValue);
    }

    public static String get(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static long get(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }
}
