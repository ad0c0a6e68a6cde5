/*
 * Checks that a push message handed to MiPushClient.deliverMessage becomes a notification only
 * inside its startTime to endTime window, and that tapping it opens the screen its template names.
 * setUp saves a user with a token before each test, so the router lets the tap through instead of
 * sending it to login. deliver runs the main looper and returns every notification posted so far.
 * tap fires the notification's content intent and waits through Screens.awaitNextStarted for the
 * activity that starts. message builds the JSON payload with a time window relative to the current
 * clock.
 */
package com.calravo.consultant.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.calravo.consultant.account.domain.UserData;
import com.calravo.consultant.account.util.UserSession;
import com.calravo.consultant.main.MainActivity;
import com.calravo.consultant.testing.Screens;
import com.calravo.consultant.webview.activity.WebViewActivity;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9: a message through the MiPush stand-in becomes a notification that opens its page. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private static final String WEB_QUERY = "{\\\"url\\\":\\\"https://pages.service.example/a.html\\\"}";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Registers with the push client before any message is delivered.
        MiPushClient.registerPush(app, "id", "key");
        UserData user = new UserData(); // signed in: the router sends others to login first
        user.setToken("t-1");
        UserSession.saveUser(user);
    }

    @Test
    public void messageInItsWindowNotifiesAndTapOpensThePage() throws Exception {
        // A window from one minute before now to one minute after contains the delivery time, so
        // exactly this notification is expected first.
        Notification shown = deliver(message(-60000, 60000, "WEB", WEB_QUERY)).get(0);
        assertEquals("标题", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("正文", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("提示", shown.tickerText.toString());

        Intent page = tap(shown);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getBooleanExtra("is_from_push", false));
        assertEquals("HOME", page.getStringExtra("back_template"));
        assertEquals("{\"url\":\"https://pages.service.example/a.html\"}", page.getStringExtra("query"));

        // The web page is built from the tapped intent itself, so its extras drive the back
        // handling checked below.
        WebViewActivity pushed = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        pushed.onBackPressed();
        assertEquals(MainActivity.class.getName(), Screens.awaitNextStarted(3000).getComponent().getClassName());
        assertTrue(pushed.isFinishing());
    }

    @Test
    public void otherTemplatesOpenHome() throws Exception {
        // Any template other than "WEB" is expected to land on MainActivity. "id=1" has no quotes,
        // so it needs no escaping.
        Intent page = tap(deliver(message(-60000, 60000, "GOODS", "id=1")).get(0));
        assertEquals(MainActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void messageOutsideItsWindowOrEmptyShowsNothing() {
        // getAllNotifications accumulates over the whole test, so a count that stays 0 after each
        // call shows that none of the three messages posted anything: the first window starts in a
        // minute, the second ended a minute ago, and the third message is empty. deliverMessage
        // must still return true for each.
        assertEquals(0, deliver(message(60000, 120000, "WEB", WEB_QUERY)).size());
        assertEquals(0, deliver(message(-120000, -60000, "WEB", WEB_QUERY)).size());
        assertEquals(0, deliver("").size());
    }

    private List<Notification> deliver(String content) {
        assertTrue(MiPushClient.deliverMessage(content));
        // Runs whatever the delivery posted to the main looper before the notification manager is
        // read.
        ShadowLooper.idleMainLooper();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static Intent tap(Notification notification) throws Exception {
        // send() fires the PendingIntent the way a tap would. The started activity is then picked
        // up within 3 s.
        notification.contentIntent.send();
        return Screens.awaitNextStarted(3000);
    }

    private static String message(long startOffset, long endOffset, String template, String query) {
        // The times are epoch milliseconds around one clock reading: with now at 1,000,000,
        // offsets -60000 and 60000 give startTime 940000 and endTime 1060000. template and query
        // are inserted verbatim, so they must already be valid JSON string content.
        long now = System.currentTimeMillis();
        return "{\"template\":\"" + template + "\",\"query\":\"" + query + "\",\"ticker\":\"提示\",\"title\":\"标题\","
                + "\"text\":\"正文\",\"startTime\":" + (now + startOffset) + ",\"endTime\":" + (now + endOffset) + "}";
    }
}
