/*
 * Registers one route for the web group: "/web/" opens WebViewActivity, and unlike the other
 * groups it passes a map declaring the type of the one extra the activity receives.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.calravo.consultant.webview.activity.WebViewActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Group "web", in the form ARouter's compiler generates; WebViewActivity's "web_url" is a String
 * (TypeKind.STRING, 8).
 */
public class ARouter$$Group$$web implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A new map is built on every load, so each loaded route owns its own parameter table.
    Map<String, Integer> params = new HashMap<String, Integer>();
    params.put("web_url", 8);
    atlas.put("/web/", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/web/", "web", params, -1, -2147483648));
  }
}
