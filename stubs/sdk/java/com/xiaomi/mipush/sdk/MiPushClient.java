// Stand-in for the MiPush SDK's MiPushClient (MiPush is not served). registerPush records the app's
// registration; deliverMessage does the push service's part: it hands a message's content to the
// app's receiver (manifest action RECEIVE_MESSAGE) as its receiver_info extra.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

public class MiPushClient {
    public static final String RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    private static Context appContext;

    public static void registerPush(Context context, String appId, String appKey) {
        appContext = context.getApplicationContext();
        Logger.log("registerPush appId=" + appId);
    }

    /** The push service's delivery of one message; false when the app has not registered. */
    public static boolean deliverMessage(String content) {
        if (appContext == null) {
            return false;
        }
        appContext.sendBroadcast(new Intent(RECEIVE_MESSAGE).setPackage(appContext.getPackageName())
                .putExtra("receiver_info", content));
        return true;
    }
}
