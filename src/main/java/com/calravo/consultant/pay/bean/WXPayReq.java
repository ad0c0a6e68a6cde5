/*
 * Carries the WeChat Pay order fields parsed from the order_info JSON, one String field per key,
 * with no checking or computation of its own.
 */
package com.calravo.consultant.pay.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 微信支付订单 (order_info 的JSON)
 */
public class WXPayReq implements Serializable {
    private static final long serialVersionUID = 26123421054305L;

    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    /**
     * A String, as it arrives in the JSON, so no number conversion happens here.
     */
    private String timeStamp;
    /**
     * package is a Java keyword and cannot be a field name, so the annotation binds that JSON key
     * to packageValue for both parsing and writing.
     */
    @JSONField(name = "package") // WeChat's key for the package value
    private String packageValue;
    /**
     * The signature comes ready-made in the order data; this class neither computes nor checks it.
     */
    private String sign;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
