/*
 * Checks WeChat pay with ShadowWXAPIFactory in place of the SDK factory. The shadow records each
 * request sent in sent and reports the app as installed only after installApp. bridge() ties a
 * JsBridge to a bare activity and keeps every script it runs in js. Each answer is delivered by
 * building WXPayEntryActivity and calling onResp with an errCode. The result reaches the page as
 * callback_pay with a code and reaches the main screen as a PayEvent. setUp clears the shadow's
 * static state, since static fields outlive each test.
 */
package com.calravo.consultant.pay;

import android.app.Activity;

import com.calravo.consultant.AppSingletons;
import com.calravo.consultant.account.domain.UserData;
import com.calravo.consultant.account.util.UserSession;
import com.calravo.consultant.domain.LevelInfo;
import com.calravo.consultant.thirdpart.ShadowWXAPIFactory;
import com.calravo.consultant.webview.JsBridge;
import com.calravo.consultant.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Issue 7, WeChat pay: the page's order becomes a PayReq; WeChat's answer reaches the page and the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWXAPIFactory.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi")
public class PayTest {
    /**
     * Each field of orderInfo must land in the matching PayReq field, in the order joined below.
     */
    private static final String ORDER = "{\"orderInfo\":{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pp1\","
            + "\"noncestr\":\"n1\",\"timestamp\":\"1700000000\",\"package\":\"Sign=WXPay\",\"sign\":\"s1\"}}";
    private final List<String> js = new ArrayList<>();
    private JsBridge bridge;

    @Before
    public void setUp() {
        // WeChat starts as not installed, so a test that needs it must call installApp.
        ShadowWXAPIFactory.wechatInstalled = false;
        ShadowWXAPIFactory.sent.clear();
        UserData user = new UserData();
        user.setToken("t-1");
        UserSession.saveUser(user);
        AppSingletons.getInstance().getSession().setLevelInfo(new LevelInfo()); // as the main screen loads it
        bridge = ShadowWXAPIFactory.bridge(Robolectric.buildActivity(Activity.class).setup().get(), js);
    }

    @Test
    public void orderReachesWeChatAndSuccessReachesPageAndMainScreen() {
        ShadowWXAPIFactory.installApp("com.tencent.mm");
        // The order is sent after one idle of the main looper.
        bridge.pay(ORDER);
        ShadowLooper.idleMainLooper();
        PayReq req = (PayReq) ShadowWXAPIFactory.sent.get(0);
        assertEquals("wx1|p1|pp1|n1|1700000000|Sign=WXPay|s1", String.join("|", req.appId, req.partnerId,
                req.prepayId, req.nonceStr, req.timeStamp, req.packageValue, req.sign));

        // The subscriber is registered only around the success answer, so a post caught here comes
        // from that answer.
        Subscriber main = new Subscriber();
        EventBus.getDefault().register(main);
        // errCode 0 finishes the entry screen, passes code 0 to the page and posts EVENT_PAY.
        assertTrue(answer(0).isFinishing());
        EventBus.getDefault().unregister(main);
        assertEquals("javascript:callback_pay({\"code\":0})", js.get(js.size() - 1));
        assertTrue(main.paid);
    }

    @Test
    public void resultCodes() {
        bridge.pay(ORDER);
        ShadowLooper.idleMainLooper();
        // Without WeChat installed, the page gets 419 at once.
        assertEquals("javascript:callback_pay({\"code\":419})", js.get(js.size() - 1));

        ShadowWXAPIFactory.installApp("com.tencent.mm");
        bridge.pay(ORDER);
        ShadowLooper.idleMainLooper();
        // -2 is handled as a cancel: a toast and code 318.
        answer(-2);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:callback_pay({\"code\":318})", js.get(js.size() - 1));
        // -1 also passes 318 to the page.
        answer(-1);
        assertEquals("javascript:callback_pay({\"code\":318})", js.get(js.size() - 1));
    }

    public static class Subscriber {
        boolean paid;

        @Subscribe
        public void on(PayEvent event) {
            // |= keeps paid true once any EVENT_PAY has arrived, even if other events follow.
            paid |= event == PayEvent.EVENT_PAY;
        }
    }

    /** WeChat's answer as the SDK hands it to the entry screen. */
    private static WXPayEntryActivity answer(int errCode) {
        // A fresh entry screen is built for each answer.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        entry.onResp(resp);
        // Idling runs whatever onResp posted to the main looper before the test checks the result.
        ShadowLooper.idleMainLooper();
        return entry;
    }
}
