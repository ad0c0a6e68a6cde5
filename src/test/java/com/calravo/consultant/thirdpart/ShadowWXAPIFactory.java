package com.calravo.consultant.thirdpart;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.calravo.consultant.webview.JsBridge;
import com.calravo.consultant.webview.controller.WebActions;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test side of the share/pay tests: WeChat's app is absent here, so the SDK's entry point answers
 * with an IWXAPI that records what reaches it (the SDK itself would refuse an unsigned app); plus a
 * page host for JsBridge that records the JavaScript sent back, and installed stand-in apps.
 * Use with @Config(shadows = ShadowWXAPIFactory.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi").
 */
@Implements(WXAPIFactory.class)
public class ShadowWXAPIFactory {
    public static boolean wechatInstalled;
    public static final List<BaseReq> sent = new CopyOnWriteArrayList<>();

    @Implementation
    protected static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    @Implementation
    protected static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "isWXAppInstalled":
                    return wechatInstalled;
                case "getWXAppSupportAPI":
                    return wechatInstalled ? 0x28000000 : 0;
                case "sendReq":
                    return wechatInstalled && sent.add((BaseReq) args[0]);
                default:
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
            }
        });
    }

    /** An app with a launcher screen, as WeChat or QQ would be when installed. */
    public static void installApp(String packageName) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
        wechatInstalled |= packageName.equals("com.tencent.mm");
    }

    /** A JsBridge on a page of this activity; the page's JavaScript calls land in js. */
    public static JsBridge bridge(Activity activity, List<String> js) {
        return new JsBridge((WebActions) Proxy.newProxyInstance(WebActions.class.getClassLoader(), new Class[]{WebActions.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("getActivity")) {
                        return activity;
                    }
                    if (method.getName().equals("loadRawUrl")) {
                        js.add((String) args[0]);
                    }
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                }));
    }
}
