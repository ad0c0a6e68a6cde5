/*
 * Handles a tap on a push notification. It parses the JSON in the click_info extra into a
 * PushInfo, fills empty target and back templates with HOME, and looks up the route for the target
 * template. It then opens that route through ARouter, passing the query, both templates, the back
 * query and an is_from_push flag.
 */
package com.calravo.consultant.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calravo.consultant.business.router.RouteTable;
import com.calravo.consultant.push.domain.PushInfo;
import com.calravo.consultant.utils.JsonUtils;
import com.calravo.core.utils.log.Logger;

/**
 * 处理小米推送消息点击的receiver
 */
public class PushClickReceiver extends BroadcastReceiver {
    private static final String DEFAULT = "HOME";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        String clickInfo = intent.getStringExtra("click_info");
        if (TextUtils.isEmpty(clickInfo)) {
            Logger.d("MiPush.PushClickReceiver", "receiverInfo is null");
            return;
        }

        PushInfo pushInfo = JsonUtils.fromJson(clickInfo, PushInfo.class);
        if (pushInfo == null) {
            Logger.d("MiPush.PushClickReceiver", "pushInfo is null,json parse error");
            return;
        }
        String template = pushInfo.getTemplate();
        // For example, a payload whose template and backTemplate are both empty routes to
        // RouteTable.getRoute("HOME") and passes HOME as both template and back_template. The
        // query and the back query go through unchanged.
        if (TextUtils.isEmpty(template)) {
            //当template为空时，跳转到home页面
            template = DEFAULT;
        }
        String query = pushInfo.getQuery();
        String backTemplate = pushInfo.getBackTemplate();
        if (TextUtils.isEmpty(backTemplate)) {
            backTemplate = DEFAULT;
        }
        String backQuery = pushInfo.getBackQuery();
        String route = RouteTable.getRoute(template);

        com.alibaba.android.arouter.launcher.ARouter.getInstance().build(route)
                .withString("query", query)
                .withString("template", template)
                .withString("back_template", backTemplate)
                .withString("back_query", backQuery)
                .withBoolean("is_from_push", true).navigation();
    }
}
