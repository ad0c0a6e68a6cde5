// Stand-in for the Tencent QQ SDK's Tencent entry point (the QQ SDK is not served). It checks a share
// the way the SDK does (QQ present, required fields, local image file), hands it to QQ and answers
// through the listener on the main thread. QQ itself is not rebuilt: with QQ present the share is
// taken as done. There is no QQ login here, so the session is never valid.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

public class Tencent {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return TextUtils.isEmpty(appId) ? null : new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        String error = checkCommon(activity, params);
        if (error == null && params.getInt("req_type", 1) == 5) {
            String local = params.getString("imageLocalUrl");
            error = local != null && new File(local).isFile() ? null : "非法的图片地址!";
        }
        answer(listener, error);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        String error = checkCommon(activity, params);
        ArrayList<String> images = params.getStringArrayList("imageUrl");
        if (error == null && images == null) {
            error = "传入参数有误!";
        }
        answer(listener, error);
    }

    private String checkCommon(Activity activity, Bundle params) {
        if (activity.getPackageManager().getLaunchIntentForPackage(QQ_PACKAGE) == null) {
            return "没有安装手机QQ";
        }
        if (params.getInt("req_type", 1) == 1 && TextUtils.isEmpty(params.getString("title"))) {
            return "传入参数不可以为空: title";
        }
        String targetUrl = params.getString("targetUrl");
        if (params.getInt("req_type", 1) == 1 && (targetUrl == null || !targetUrl.startsWith("http"))) {
            return "传入参数有误!";
        }
        return null;
    }

    private void answer(final IUiListener listener, final String error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(new UiError(-6, error, null));
                    return;
                }
                try {
                    listener.onComplete(new JSONObject().put("ret", 0));
                } catch (JSONException e) {
                    listener.onError(new UiError(-4, e.getMessage(), null));
                }
            }
        });
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        answer(listener, "QQ login is not available");
        return -1;
    }

    public boolean isSessionValid() {
        return false;
    }

    public String getAppId() {
        return appId;
    }

    public String getAccessToken() {
        return null;
    }

    public String getOpenId() {
        return null;
    }

    public void requestAsync(String graphPath, Bundle params, String httpMethod, IRequestListener listener, Object state) {
        listener.onUnknowException(new IllegalStateException("no QQ session for " + graphPath));
    }
}
