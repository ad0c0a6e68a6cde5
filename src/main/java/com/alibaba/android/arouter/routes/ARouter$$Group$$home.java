/*
 * Registers one route for the home group: the path "/home/" opens MainActivity as an activity
 * route, with no parameter types (null), -1 passed as the priority argument and Integer.MIN_VALUE
 * as the extra.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.calravo.consultant.main.MainActivity;

import java.util.Map;

/**
 * Group "home", in the form ARouter's compiler generates.
 */
public class ARouter$$Group$$home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/home/", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/home/", "home", null, -1, -2147483648));
  }
}
