/*
 * Maps fixed route keys to router paths through a static table that is filled once when the class
 * loads, and falls back to a default path for unknown keys.
 */
package com.calravo.consultant.business.router;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class RouteTable {
    private static final Map<String, String> routes = new HashMap<String, String>();
    static {
        routes.put("WEB", "/web/");
        routes.put("SHOPLOGIN", "/user/login");
    }

    public static String getRoute(String key) {
        return getRouteOrDefault(key, "/home/");
    }

    public static String getRouteOrDefault(String key, String defaultRoute) {
        String route = routes.get(key);
        // A missing key and an empty stored path both yield the default; getRoute passes "/home/"
        // as that default.
        return !TextUtils.isEmpty(route) ? route : defaultRoute;
    }
}
