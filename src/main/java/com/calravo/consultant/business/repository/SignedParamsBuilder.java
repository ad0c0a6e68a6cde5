/*
 * Builds signed request parameters. Per-request fields, caller params and cached common params are
 * merged into a signing map. That map is sorted by key, concatenated and signed into "sg". The
 * returned map holds the per-request and common fields plus "sg" but never the caller's own
 * params. The static commonParams is filled lazily on first use, and only "pid" is refreshed on
 * later calls.
 */
package com.calravo.consultant.business.repository;

import android.os.Build;
import android.text.TextUtils;

import com.priletor.security.encryption.EncryptionHelper;
import com.calravo.consultant.AppApplication;
import com.calravo.consultant.AppSingletons;
import com.calravo.consultant.account.util.UserSession;
import com.calravo.consultant.utils.AppUtils;
import com.calravo.consultant.utils.DeviceInfo;
import com.calravo.consultant.utils.cookie.NetworkUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class SignedParamsBuilder {
    private static Map<String, String> commonParams;

    /**
     * 获取签名后的请求参数，自动加入通用参数，其中同名参数将被覆盖
     *
     * @param params 需要加入签名的参数
     * @return 请求参数包，其中包含签名sg，传入的params只参与签名而不包含在内
     */
    public static Map<String, String> buildRequestParams(Map<String, String> params) {
        initCommonParams();
        Map<String, String> returnParams = new HashMap<>();
        // Seconds since the epoch, since integer division drops milliseconds, e.g. 1700000000123
        // ms gives "1700000000".
        returnParams.put("ts", "" + System.currentTimeMillis() / 1000);
        returnParams.put("si", "0");
        returnParams.put("nt", NetworkUtils.getNetType(AppApplication.getAppContext()));
        returnParams.put("ge", "0");
        String uid = AppSingletons.getInstance().getPreferences().getString("uid", "0");
        // A missing or empty stored uid is sent as "0".
        returnParams.put("uid", TextUtils.isEmpty(uid) ? "0" : uid);
        returnParams.put("bd", TextUtils.concat(DeviceInfo.getBrand(), " ", DeviceInfo.getModel()).toString());
        Map<String, String> signParams = new HashMap<>();
        signParams.putAll(returnParams);
        // Caller params override same-named per-request fields, but only in the signature.
        if (params != null)
            signParams.putAll(params);
        // Common params go in last, so they override same-named keys from the caller or the fields
        // above. The partner id follows the logged-in user, so it is refreshed on every call.
        commonParams.put("pid", getPartnerId());
        returnParams.putAll(commonParams);
        signParams.putAll(commonParams);
        // The signature is computed after every merge, and "sg" itself never enters signParams, so
        // it does not sign itself.
        returnParams.put("sg", generateSign(signParams));
        return returnParams;
    }

    /**
     * 生成签名
     */
    private static String generateSign(Map<String, String> params) {
        // The TreeMap orders keys by natural string order, so the signature does not depend on
        // HashMap iteration order.
        Set<Map.Entry<String, String>> entrySet = new TreeMap<>(params).entrySet();//参数集合对象，该对象将被自动排序
        StringBuilder signString = new StringBuilder();
        for (Map.Entry<String, String> entry : entrySet) {//遍历后拼接字符串
            // Key and value are appended with no separators, e.g. {ts:"100", si:"0"} gives
            // "si0ts100".
            signString.append(entry.getKey()).append(entry.getValue());
        }
        // The result is lowercased before use.
        return EncryptionHelper.sign("APP_API_SIGN_SECRET", signString.toString()).toLowerCase();//字符串通过密钥签名
    }

    /**
     * 获得通用参数列表
     */
    private static void initCommonParams() {
        // Rebuilt when null or empty; once filled, the values stay fixed for the process.
        if (commonParams == null || commonParams.size() == 0) {
            commonParams = new HashMap<>();
            commonParams.put("di", "0");
            commonParams.put("cv", DeviceInfo.getVersionName(AppApplication.getAppContext()));
            commonParams.put("os", DeviceInfo.getOsName());
            commonParams.put("ov", Build.VERSION.RELEASE);
            commonParams.put("vn", "1.0");//版本名
            commonParams.put("sc", AppUtils.getScreenResolution());
            commonParams.put("ch", AppUtils.getChannelName());
            commonParams.put("pn", AppUtils.getPackageName());
            commonParams.put("im", DeviceInfo.getDeviceId(AppApplication.getAppContext()));
            commonParams.put("pt", "");
            // Partner name comes from manifest metadata and, unlike pid, is not refreshed later.
            commonParams.put("ptn", AppUtils.getMetaData(AppApplication.getAppContext(), "APP_PARTNER_NAME"));
            commonParams.put("pid", getPartnerId());
        }
    }

    /**
     * 获得渠道ID
     * 用户信息中有值时使用该值，否则使用metadata中的值
     */
    public static String getPartnerId() {
        int cmdChannelID = UserSession.getProvider();
        // A nonzero provider is used as a decimal string, e.g. 12 gives "12". Zero falls back to
        // the manifest metadata value.
        return cmdChannelID != 0 ? cmdChannelID + "" :
                AppUtils.getMetaData(AppApplication.getAppContext(), "APP_PARTNER_ID");
    }

}
