/*
 * Connects a generic payment flow to the WeChat open SDK. prepare stores the PayInfo, checks that
 * order data exists, creates and registers the SDK API object and checks that WeChat can pay.
 * sendPayRequest then parses the stored order JSON into a PayReq and sends it. sendPayRequest uses
 * the wxApi and payInfo fields set by prepare, so it should only run after prepare returns true.
 */
package com.calravo.consultant.pay.wechat;

import com.calravo.consultant.pay.PayCallback;
import com.calravo.consultant.pay.PayHandler;
import com.calravo.consultant.pay.bean.PayInfo;
import com.calravo.consultant.pay.bean.WXPayReq;
import com.calravo.consultant.thirdpart.ShareConfig;
import com.calravo.consultant.utils.JsonUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.toast.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付handler
 */
public class WechatPayHandler implements PayHandler {
    private IWXAPI wxApi;
    private PayInfo payInfo;
    private PayCallback callBack;

    @Override
    public boolean prepare(PayInfo payInfo) {
        this.payInfo = payInfo;
        // A null order string fails before the SDK object or callback are set up.
        if (this.payInfo.getOrder_info() == null) {
            ToastUtils.show(payInfo.getActivity(), "微信支付调用失败,请稍后再试或更换其他支付方式");
            return false;
        }
        wxApi = WXAPIFactory.createWXAPI(this.payInfo.getActivity(), ShareConfig.getAppId());
        if (wxApi == null) {
            return false;
        }
        wxApi.registerApp(ShareConfig.getAppId());
        // The callback is stored before the install check, so it is kept even when that check
        // fails.
        callBack = payInfo.getCallBack();
        // Fails if WeChat is missing or reports a supported API level below this constant.
        if (!wxApi.isWXAppInstalled() || wxApi.getWXAppSupportAPI() < 0x22000001) {
            ToastUtils.showLong(payInfo.getActivity(), "你还没有安装微信或你的微信版本不支持支付功能");
            return false;
        }
        return true;
    }

    @Override
    public void sendPayRequest() {
        try {
            // Parsing or sending errors are caught below and reported as a payment failure.
            WXPayReq order = JsonUtils.fromJson(this.payInfo.getOrder_info(), WXPayReq.class);
            Logger.d("wxpay", "payinfo:" + order.toString());
            PayReq payReq = new PayReq();
            payReq.appId = order.getAppId();
            payReq.partnerId = order.getPartnerId();
            payReq.prepayId = order.getPrepayId();
            payReq.nonceStr = order.getNonceStr();
            payReq.timeStamp = order.getTimeStamp();
            payReq.packageValue = order.getPackageValue();
            payReq.sign = order.getSign();
            wxApi.sendReq(payReq);
        } catch (Exception e) {
            e.printStackTrace();
            onPayError("wechatpay", "调用微信支付失败,请稍后再试或是更换支付方式");
        }
    }

    public void onPayError(String payType, String err) {
        // With no callback, the error is dropped silently. The failure code passed is always 1.
        if (callBack != null) {
            callBack.onPayFailed(payType, 1, err);
        }
    }
}
