/*
 * Builds and posts a system notification for a push message. showNotificationWithImage checks its
 * inputs and hands off to showNotification, which fills a compat builder, moves the result onto a
 * "push" channel on Android 8 and later, marks it auto-cancel and posts it under a random id.
 * Nothing is kept between calls.
 */
package com.calravo.consultant.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.calravo.consultant.R;
import com.calravo.core.utils.device.DeviceUtils;

import java.util.Random;

public class NotificationHelper {

  /**
   * 显示通知，图片地址暂未使用
   */
  public static void showNotificationWithImage(Context context, PendingIntent pendingIntent, String ticker, String title, String
                                               content, String imageUrl) {
    // Both entry points drop the notification silently when the content or the click intent is
    // null, so a push without a click target is never shown.
    if (content == null || pendingIntent == null)
      return;

    // 先展示出来
    showNotification(context, pendingIntent, ticker, title, content);
  }

  /**
   * 显示普通的
   */
  public static void showNotification(Context context, PendingIntent pendingIntent, String ticker, String title, String content) {
    if (content == null || pendingIntent == null)
      return;

    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context
        .NOTIFICATION_SERVICE);

    NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
    builder.setContentIntent(pendingIntent)
        .setWhen(System.currentTimeMillis())
        .setTicker(ticker)
        .setOngoing(false)
        .setSmallIcon(R.drawable.icon_small_notification)// 设置图片
        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon))
        .setColor(context.getResources().getColor(R.color.color_4397ff))//设置通知小ICON的背景色
        .setContentTitle(title)
        .setContentText(content);

    // Priority is set only where DeviceUtils reports support. On Android 8 and later the
    // importance of the channel created below governs the notification instead.
    if (DeviceUtils.supportsNotificationPriority()) {
      builder.setPriority(Notification.PRIORITY_DEFAULT);
    }

    Notification notification = builder.build();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
      // From Android 8 a notification shows only on a channel
      notificationManager.createNotificationChannel(new NotificationChannel("push",
          context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
      // Creating the channel again with the same id leaves an existing channel in place.
      // recoverBuilder rebuilds a platform builder from the finished notification, so the "push"
      // channel id can be attached without repeating the compat setup.
      notification = Notification.Builder.recoverBuilder(context, notification).setChannelId("push").build();
    }
    // 点击后自动取消通知
    notification.flags = Notification.FLAG_AUTO_CANCEL;

    // 生成随机的id
    Random random = new Random();
    // A fresh random id on each call means a new notification normally sits beside earlier ones
    // instead of replacing one with the same id.
    int notificationId = random.nextInt();

    if (notificationManager != null) {
      // 显示新的通知
      notificationManager.notify(notificationId, notification);
    }
  }
}
