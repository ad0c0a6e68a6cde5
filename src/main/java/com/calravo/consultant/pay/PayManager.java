/*
 * Routes a PayInfo to a handler chosen by its pay type, after checking that it has an activity, a
 * callback and a non-empty pay type. The callback is stored in the shared singleton, so it stays
 * readable via getCallBack after pay returns. Only "wechatpay" maps to a handler; any other type
 * shows a toast. The handler's prepare must succeed before sendPayRequest runs, and otherwise the
 * failure goes to the callback.
 */
package com.calravo.consultant.pay;

import android.text.TextUtils;
import android.widget.Toast;

import com.calravo.consultant.R;
import com.calravo.consultant.pay.bean.PayInfo;
import com.calravo.consultant.pay.wechat.WechatPayHandler;

/**
 * 支付管理类
 */
public class PayManager {
    private PayHandler payHandler;
    private PayCallback callBack;

    private PayManager() {
    }

    public static PayManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        /**
         * The holder class defers creating the single instance until getInstance first runs.
         */
        private static PayManager INSTANCE = new PayManager();
    }

    public PayCallback getCallBack() {
        return callBack;
    }

    public void pay(PayInfo payInfo) {
        if (payInfo == null || payInfo.getActivity() == null || payInfo.getCallBack() == null) {
            Toast.makeText(payInfo.getActivity(), payInfo.getActivity().getApplicationContext().getResources().getString(R.string.pay_failed), Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(payInfo.getPay_type())) {
            Toast.makeText(payInfo.getActivity(), "请选择支付方式", Toast.LENGTH_LONG).show();
            return;
        }
        // Stored before dispatch, so even an unsupported type replaces the previous callback.
        callBack = payInfo.getCallBack();
        switch (payInfo.getPay_type()) {
            case "wechatpay":
                payHandler = new WechatPayHandler();
                break;
            default:
                // 不支持的支付方式不能沿用上一次的handler
                payHandler = null;
                Toast.makeText(payInfo.getActivity(), "暂不支持该支付方式", Toast.LENGTH_LONG).show();
                break;
        }
        if (payHandler != null) {
            if (payHandler.prepare(payInfo)) {
                payHandler.sendPayRequest();
            } else if(callBack != null) {
                // A failed prepare reports code -1 with an empty pay type and message.
                callBack.onPayFailed("", -1, "");
            }
        }
    }
}
