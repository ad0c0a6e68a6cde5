/*
 * Two-step payment contract; PayManager calls sendPayRequest only when prepare returns true.
 */
package com.calravo.consultant.pay;

import com.calravo.consultant.pay.bean.PayInfo;

/**
 * 各种支付方式的统一接口
 */
public interface PayHandler {
    boolean prepare(PayInfo payInfo);

    void sendPayRequest();
}
