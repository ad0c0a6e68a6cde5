/*
 * Builds a JSON description of this client. It holds a fixed "android" platform, package, version,
 * channel, device id, OS release, network type, screen resolution, brand and model, plus the
 * current session token and uid. Values are read fresh on each call, so the token and uid follow
 * the current login.
 */
package com.calravo.consultant.business.repository;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calravo.consultant.AppApplication;
import com.calravo.consultant.account.util.UserSession;
import com.calravo.consultant.domain.AndroidClientInfo;
import com.calravo.consultant.utils.AppUtils;
import com.calravo.consultant.utils.DeviceInfo;
import com.calravo.consultant.utils.cookie.NetworkUtils;

public class ClientInfoHelper {

    public static String buildClientInfo() {
        AndroidClientInfo info = new AndroidClientInfo();
        info.setPlatform("android");
        info.setPackageName(AppUtils.getPackageName());
        info.setVersion(DeviceInfo.getVersionName(AppApplication.getAppContext()));
        info.setChannel(AppUtils.getChannelName());
        info.setImei(DeviceInfo.getDeviceId(AppApplication.getAppContext()));
        info.setSdkVersion(Build.VERSION.RELEASE);
        info.setNet(NetworkUtils.getNetType(AppApplication.getAppContext()));
        info.setScreen(AppUtils.getScreenResolution());
        // Brand and model are joined by one space, e.g. brand "A" and model "B1" give "A B1".
        info.setDeviceBrand(TextUtils.concat(DeviceInfo.getBrand(), " ", DeviceInfo.getModel()).toString());
        info.setM_cck_access_token(UserSession.getToken());
        info.setUid(UserSession.getUid());

        return JSON.toJSONString(info);
    }
}
