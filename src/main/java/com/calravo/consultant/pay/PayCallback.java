/*
 * Callback contract reporting a payment's failure, success or cancellation for a given pay type.
 */
package com.calravo.consultant.pay;

public interface PayCallback {
    void onPayFailed(String payType, int code, String st);

    void onPaySuccess(String payType, String st);

    void onPayCancel(String payType);

}
