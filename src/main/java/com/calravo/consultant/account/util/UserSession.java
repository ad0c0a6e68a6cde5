/*
 * Keeps the logged-in user's fields in the KeyValueStore from AppSingletons under five fixed keys.
 * saveUser writes them, clearUser blanks them, and the getters read them back with defaults. Login
 * state is inferred from the token alone.
 */
package com.calravo.consultant.account.util;

import android.text.TextUtils;

import com.calravo.consultant.AppSingletons;
import com.calravo.consultant.account.domain.UserData;
import com.calravo.consultant.base.preferences.KeyValueStore;

/**
 * 用户账号Session保持
 * 
 */
public class UserSession {

    /**
     * 保存用户Session
     * 
     * @param user
     *            需要保存的用户对象
     */
    public static void saveUser(UserData user) {
        // user must be non-null, since each of its getters is called directly; each field is
        // written with a separate put call.
        KeyValueStore keyValueStore = AppSingletons.getInstance().getPreferences();
        keyValueStore.putString("uid", user.getCck_uid());
        keyValueStore.putString("username", user.getUsername());
        keyValueStore.putString("phone_number", user.getPhone_number());
        keyValueStore.putInt("provider", user.getProvider());
        keyValueStore.putString("token", user.getToken());
    }

    /**
     * 用户Session注销
     */
    public static void clearUser() {
        KeyValueStore keyValueStore = AppSingletons.getInstance().getPreferences();
        // Keys are overwritten with empty values rather than removed, so the getters return the
        // same "" and 0 as for a user who never logged in.
        keyValueStore.putString("uid", "");
        keyValueStore.putString("username", "");
        keyValueStore.putString("phone_number", "");
        keyValueStore.putInt("provider", 0);
        keyValueStore.putString("token", "");
    }

    /**
     * 获取用户Session-token
     */
    public static String getToken() {
        KeyValueStore keyValueStore = AppSingletons.getInstance().getPreferences();
        return keyValueStore.getString("token", "");
    }

    /**
     * 用户是否已经登录
     * 
     * @return true: 已登录; false: 未登录
     */
    public static boolean isLoggedIn() {
        // Only the token is checked; a stored uid without a token still counts as logged out.
        if (TextUtils.isEmpty(getToken())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取用户来源, 未保存时为0
     */
    public static int getProvider() {
        KeyValueStore keyValueStore = AppSingletons.getInstance().getPreferences();
        // A result of 0 cannot distinguish an unsaved provider from a cleared one, or from a saved
        // provider whose value is 0.
        return keyValueStore.getInt("provider", 0);
    }

    /**
     * 获取用户uid
     */
    public static String getUid() {
        KeyValueStore keyValueStore = AppSingletons.getInstance().getPreferences();
        return keyValueStore.getString("uid", "");
    }
}
