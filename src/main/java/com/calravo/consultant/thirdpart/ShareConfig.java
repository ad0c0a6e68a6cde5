/*
 * Holds the WeChat and QQ app ids as constants and opens either app through its package's launch
 * intent, showing a not-installed toast when there is none.
 */
package com.calravo.consultant.thirdpart;

import android.app.Activity;
import android.content.Intent;

import com.calravo.consultant.R;
import com.calravo.core.utils.toast.ToastUtils;

/**
 * 第三方分享/支付的配置: 微信、QQ的AppId, 以及打开微信、QQ.
 * The product's registered ids are not in the tree; these placeholders stand in for them.
 */
public class ShareConfig {
    private static final String WX_APP_ID = "wx0000000000000000";
    private static final String QQ_APP_ID = "100000000";

    public static String getWxAppId() {
        return WX_APP_ID;
    }

    /**
     * 微信支付使用的AppId, 与分享的相同
     */
    public static String getAppId() {
        // Returns the same constant as getWxAppId, so payment and sharing always use one id.
        return WX_APP_ID;
    }

    public static String getQqAppId() {
        return QQ_APP_ID;
    }

    public static void openWeixin(Activity activity) {
        openApp(activity, "com.tencent.mm", R.string.wx_not_install);
    }

    public static void openQQ(Activity activity) {
        openApp(activity, "com.tencent.mobileqq", R.string.qq_not_install);
    }

    private static void openApp(Activity activity, String packageName, int notInstalledText) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity; in that case the given string resource is shown instead of starting
        // anything.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            ToastUtils.show(activity, notInstalledText);
            return;
        }
        activity.startActivity(intent);
    }
}
