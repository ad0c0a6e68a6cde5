package com.calravo.consultant.pay;

public interface PayCallback {
    /**
     * PayManager sends code -1 when prepare fails; WechatPayHandler sends 1 on send failure.
     */
    void onPayResult(String payType, int code, String st);

    void onError(String payType, String st);

    void onCancel(String payType);

}
