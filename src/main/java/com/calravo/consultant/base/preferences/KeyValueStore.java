/*
 * Minimal int and string key-value storage; each getter takes a fallback value.
 */
package com.calravo.consultant.base.preferences;

public interface KeyValueStore {

    int getInt(String key, int defValue);

    void putInt(String key, int value);

    String getString(String key, String defValue);

    void putString(String key, String value);
}
