/*
 * Receives WeChat's pay result and reports it to the PayCallback that PayManager holds at that
 * moment. The result may arrive either as the launch intent or through onNewIntent. Both paths go
 * through IWXAPI.handleIntent, which calls onResp. The activity then finishes for every response,
 * even when no callback is set.
 */
package com.calravo.consultant.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calravo.consultant.pay.PayCallback;
import com.calravo.consultant.pay.PayManager;
import com.calravo.consultant.thirdpart.ShareConfig;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果页: 微信把支付结果送到这里, 再交给本次支付的PayCallback.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API must exist before handleIntent is called, and onNewIntent reuses this instance.
        api = WXAPIFactory.createWXAPI(this, ShareConfig.getAppId());
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newly delivered result.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests from WeChat are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // The callback is read when the response arrives, and a null callback drops the result.
        PayCallback callBack = PayManager.getInstance().getCallBack();
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && callBack != null) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // WeChat's errStr is passed along as the success detail.
                callBack.onPaySuccess("wechatpay", resp.errStr);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                callBack.onPayCancel("wechatpay");
            } else {
                // code -1 stands for a failed prepare (WeChat missing); a failed payment is 1, as a failed send
                callBack.onPayFailed("wechatpay", 1, resp.errStr);
            }
        }
        // Runs for responses of any type, so the activity closes even when nothing was reported.
        finish();
    }
}
