/*
 * Turns a raw push payload into a visible notification. handleMessage parses the JSON into a
 * PushInfo and rejects it when it falls outside its start/end time window. postNotification then
 * builds a click broadcast through createClickIntent and passes it, with the text fields, to
 * NotificationHelper. The broadcast carries the whole PushInfo as JSON under click_info, which
 * PushClickReceiver routes on tap.
 */
package com.calravo.consultant.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.calravo.consultant.R;
import com.calravo.consultant.push.domain.PushInfo;
import com.calravo.consultant.utils.JsonUtils;
import com.calravo.core.utils.log.Logger;

public class PushMessageHandler {

    /**
     * @return true 处理成功 ; false 失败
     */
    public boolean handleMessage(final Context context, final String messageInfo) {
        if (TextUtils.isEmpty(messageInfo) || context == null) {
            return false;
        }

        PushInfo pushInfo = JsonUtils.fromJson(messageInfo, PushInfo.class);
        if (pushInfo == null) {
            return false;
        }

        long startTime = pushInfo.getStartTime();
        long endTime = pushInfo.getEndTime();
        long currTime = System.currentTimeMillis();
        // 检查当前时间是否在有效期内
        boolean inTimeWindow = (startTime <= currTime) && (currTime <= endTime);
        if (!inTimeWindow) {
            Logger.d("", "time is out of data: ");
            return false;
        }

        // 直接展示
        postNotification(context, pushInfo);
        // True means the notification was handed to NotificationHelper, not that it was displayed.
        return true;
    }

    /**
     * 发送通知
     */
    private void postNotification(final Context context, final PushInfo pushInfo) {
        // 创建Intent
        PendingIntent pendingIntent = createClickIntent(context, pushInfo);//点击直接跳转
        // 发送通知
        NotificationHelper.showNotificationWithImage(context, pendingIntent, pushInfo.getTicker(), pushInfo.getTitle(),
                pushInfo.getText(), pushInfo.getMsgImgUrl());
    }

    private PendingIntent createClickIntent(final Context context, final PushInfo pushInfo) {
        PendingIntent pendingIntent = null;
        String template = pushInfo.getTemplate();
        // Without a template no click intent is built, and the null result makes
        // NotificationHelper skip the notification entirely.
        if (TextUtils.isEmpty(template)) {
            pendingIntent = null;
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("template", template);
            bundle.putString("query", pushInfo.getQuery());
            bundle.putString("back_template", pushInfo.getBackTemplate());
            bundle.putString("back_query", pushInfo.getBackQuery());
            Intent intent = new Intent(context.getString(R.string.receiver_click));
            intent.putExtras(bundle);
            intent.putExtra("click_info", JsonUtils.toJson(pushInfo)); // what PushClickReceiver reads
            intent.setPackage(context.getPackageName()); // a manifest receiver gets no implicit broadcast

            // 用当前时间作为请求码,要不然每次都覆盖上一次的
            long uptimeMillis = SystemClock.uptimeMillis();

            // A distinct request code gives each notification its own PendingIntent. With a shared
            // code, FLAG_UPDATE_CURRENT would rewrite the extras of the earlier intent, so tapping
            // an older notification would open the newest target. Narrowing the long uptime to int
            // matters only for telling calls apart.
            pendingIntent = PendingIntent.getBroadcast(context, (int) uptimeMillis, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        return pendingIntent;

    }

}
