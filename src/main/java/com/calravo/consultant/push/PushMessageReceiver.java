/*
 * Receives a push payload broadcast, takes its JSON from the receiver_info extra and passes it to
 * a new PushMessageHandler. onPushShown runs only when the handler returns true.
 */
package com.calravo.consultant.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.utils.TextUtils;
import com.calravo.core.utils.log.Logger;

public class PushMessageReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    if (context == null || intent == null) {// 无context或intent则直接return
      return;
    }
    String messageInfo = intent.getStringExtra("receiver_info");
    if (TextUtils.isEmpty(messageInfo)) {
      Logger.d("MiPush.PushMessageReceiver", "messageInfo is null");
      return;
    }

    // A new handler per broadcast is enough because PushMessageHandler keeps no state between
    // calls.
    PushMessageHandler pushMessageHandler = new PushMessageHandler();
    if (pushMessageHandler.handleMessage(context, messageInfo)) {
      onPushShown();
    }
  }

  // 推送通知展示后调用
  private void onPushShown() {
  }
}
