/*
 * Sets a cookie for a URL in the shared WebView cookie store and then flushes the store.
 */
package com.calravo.consultant.utils.cookie;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

/**
 * cookie同步控制类
 */
public class CookieUtils {

    public static void setCookie(Context context, String url, String cookie) {
        try {
            // The sync manager must be created before getInstance() is called on it below.
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setCookie(url, cookie);
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            // Any failure is printed and swallowed, so the cookie may silently go unset.
            e.printStackTrace();
        }

    }

}
