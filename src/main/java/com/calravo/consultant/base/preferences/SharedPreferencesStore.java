/*
 * Backs KeyValueStore with a private SharedPreferences file: reads go straight to preferences,
 * writes go through one editor created in the constructor.
 */
package com.calravo.consultant.base.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesStore implements KeyValueStore {

    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;

    public SharedPreferencesStore(Context context, String storeName) {
        // MODE_PRIVATE limits the file to this app's uid.
        preferences = context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    @Override
    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    @Override
    public void putInt(String key, int value) {
        // commit writes to disk synchronously before returning, blocking the caller.
        editor.putInt(key, value).commit();
    }

    @Override
    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    @Override
    public void putString(String key, String value) {
        editor.putString(key, value).commit();
    }
}
