/*
 * Tests the level-fee gate on the main screen's tabs. While the session's level is unpaid, tapping
 * a gated tab asks /user/authorize, and a refusal opens the level-fee pay page while the pager
 * stays on the home page. Once the server marks the phone as paid, the same tap opens the tab and
 * later taps open at once. A PayEvent opens the tabs without any authorize call.
 */
package com.calravo.consultant.main;

import android.content.Intent;

import com.calravo.consultant.AppSingletons;
import com.calravo.consultant.pay.PayEvent;
import com.calravo.consultant.webview.activity.WebViewActivity;
import com.calravo.stub.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


import static com.calravo.consultant.main.MainTesting.*;
import static org.junit.Assert.*;

/**
 * The level-fee gate: while the fee is unpaid a tab tap asks user/authorize, a refusal opens the
 * pay page, a paid level opens the tab, and the pay event opens every tab.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelFeeGateTest {

    @Test
    public void unpaidTapOpensThePayPageAndPaidTapOpensTheTab() throws Exception {
        StubServer server = server();
        login(TOKEN_1);
        loadSettings();
        final MainActivity main = launchMain();
        assertFalse(AppSingletons.getInstance().getSession().getLevelInfo().paid());

        tab(main, 2).performClick();
        Intent pay = nextStarted(WebViewActivity.class);
        assertEquals("https://app-h5.shop.example/app/pages/levelFee.html?uid=10001",
                pay.getStringExtra(WebViewActivity.EXTRA_URL));
        // The authorize request names the tab being checked in its authorizeCode form field.
        assertTrue(server.lastRequest("/user/authorize").getBody().readUtf8().contains("authorizeCode=dress"));
        // The refused tap does not switch pages, so the pager stays on page 0.
        assertEquals(0, main.getViewPager().getCurrentItem());

        server.setPaid(PHONE_1);
        tab(main, 2).performClick();
        // This tap waits for the authorize reply, so the page change is awaited rather than
        // asserted at once.
        await("the tab opens", () -> main.getViewPager().getCurrentItem() == 2);
        assertTrue(AppSingletons.getInstance().getSession().getLevelInfo().paid());
        tab(main, 3).performClick();
        // Asserted straight after the click: with the level already stored as paid, the switch
        // needs no server round trip.
        assertEquals(3, main.getViewPager().getCurrentItem());
    }

    @Test
    public void thePayEventOpensTheTabs() throws Exception {
        StubServer server = server();
        login(TOKEN_1);
        loadSettings();
        MainActivity main = launchMain();

        // Idling the main looper after the post runs any main-thread work before the tap, and the
        // missing authorize request shows that the event alone lifted the gate.
        EventBus.getDefault().post(PayEvent.EVENT_PAY);
        ShadowLooper.idleMainLooper();
        tab(main, 3).performClick();
        assertEquals(3, main.getViewPager().getCurrentItem());
        assertNull(server.lastRequest("/user/authorize"));
    }
}
