/*
 * Calls JsBridge methods the way page script would, on the bridge registered with the WebView
 * under the name "CcjJSBridgeInstance", and checks each result: callback scripts, started screens,
 * toasts, dialogs and view changes. Before each test a user is logged in and WebScreenTest opens
 * its page, so calls that need a session or the screen's views have them. answer reads the last
 * script evaluated after idling the main looper, and started waits up to five seconds for the next
 * started intent.
 */
package com.calravo.consultant.webview;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.calravo.consultant.R;
import com.calravo.consultant.account.activity.LoginActivity;
import com.calravo.consultant.account.util.UserSession;
import com.calravo.consultant.main.MainActivity;
import com.calravo.consultant.player.PlayerActivity;
import com.calravo.consultant.testing.Screens;
import com.calravo.consultant.webview.activity.WebViewActivity;
import com.calravo.consultant.webview.component.CustomWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The page's calls, made on the bridge as the WebView would make them, grouped by what they rest on. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    private WebViewActivity activity;
    private CustomWebView web;
    private JsBridge bridge;

    @Before
    public void openPage() {
        new WebScreenTest().login();
        activity = WebScreenTest.open(WebScreenTest.PAGE);
        web = WebScreenTest.webView(activity);
        // The bridge is taken from the WebView's registered JavaScript interfaces, so the tests
        // use the same object the page would reach.
        bridge = (JsBridge) shadowOf(web).getJavascriptInterface("CcjJSBridgeInstance");
    }

    private String answer() {
        // Callbacks are posted to the main looper, so it is idled before the last evaluated script
        // is read.
        ShadowLooper.idleMainLooper();
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    private Intent started() throws Exception {
        return Screens.awaitNextStarted(5000);
    }

    @Test
    public void callsAnsweredThroughCallbackScripts() {
        bridge.getClientInfo();
        // The client info is a JSON object written as a string inside value, so only the opening
        // of the answer is checked.
        assertTrue(answer().startsWith("javascript:callback_getClientInfo({\"code\":0,\"value\":\"{"));
        bridge.backgroundOpenUrl("https://h5.example/ping");
        assertEquals("javascript:callback_backgroundOpenUrl({\"code\":0})", answer());

        bridge.setCookie("sid", "v1", "Wed, 01 Jan 2031 00:00:00 GMT", "h5.example", "/");
        assertEquals("javascript:callback_setCookie({\"code\":0})", answer());
        // CookieManager returns only name=value for the domain; the expiry and path passed in do
        // not show up in the read-back.
        assertEquals("sid=v1", CookieManager.getInstance().getCookie("h5.example"));

        // Type 0 reads the clipboard: with nothing copied yet the answer has no value, and after
        // type 1 writes the text the same call returns it.
        bridge.pasteboard("{\"type\":0}");
        assertEquals("javascript:callback_pasteboard({\"code\":0})", answer());
        bridge.pasteboard("{\"type\":1,\"text\":\"邀请码 8848\"}");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("邀请码 8848", clipboard.getText().toString());
        bridge.pasteboard("{\"type\":0}");
        assertEquals("javascript:callback_pasteboard({\"code\":0,\"value\":\"邀请码 8848\"})", answer());
    }

    @Test
    public void callsThatOpenOtherScreens() throws Exception {
        // phoneService opens the dialer with a tel: URI and does not place the call.
        bridge.phoneService("10086");
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:10086"), dial.getData());

        bridge.openPhotoAlbum("{}");
        assertEquals(Intent.ACTION_PICK, started().getAction());

        // A URL and title start PlayerActivity with the URL as data and the title as the
        // "video_title" extra; a payload without a URL only shows the error toast.
        bridge.videoPlay("{\"videoUrl\":\"https://h5.example/v.mp4\",\"videoTitle\":\"课程\"}");
        Intent play = started();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(PlayerActivity.ACTION_VIEW, play.getAction());
        assertEquals(Uri.parse("https://h5.example/v.mp4"), play.getData());
        assertEquals("课程", play.getStringExtra("video_title"));
        bridge.videoPlay("{}");
        assertEquals("视频地址错误", ShadowToast.getTextOfLatestToast());

        bridge.backToHome();
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());

        // Type 0 ends the session at once and opens the login screen.
        bridge.logout("{\"type\":0}");
        assertFalse(UserSession.isLoggedIn());
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void logoutWithAnEmptyPayloadGoesToLogin() throws Exception {
        // An empty payload is handled like type 0: the session ends and login opens.
        bridge.logout("");
        assertFalse(UserSession.isLoggedIn());
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void callsThatChangeThisScreen() {
        // Type 1 hides the view with id rl_webview and type 0 shows it again.
        bridge.hideNavigation("{\"type\":1}");
        assertEquals(View.GONE, activity.findViewById(R.id.rl_webview).getVisibility());
        bridge.hideNavigation("{\"type\":0}");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_webview).getVisibility());

        bridge.showDialog("{\"title\":\"确认提交？\",\"todo\":[{\"button\":\"再想想\"},{\"button\":\"提交\"}]}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("确认提交？", text(dialog, R.id.tv_dialog_msg));
        assertEquals("提交", text(dialog, R.id.tv_dialog_commit));
        assertEquals("再想想", text(dialog, R.id.tv_dialog_cancel));
        dialog.findViewById(R.id.tv_dialog_commit).performClick();
        assertFalse(dialog.isShowing());

        // Type 1 ends the session too, but shows a dialog asking to log in again rather than
        // opening a screen.
        bridge.logout("{\"type\":1}");
        assertEquals("token失效,重新登录", text(ShadowDialog.getLatestDialog(), R.id.tv_dialog_msg));
        assertFalse(UserSession.isLoggedIn());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void clearCacheDeletesCachedFiles() throws Exception {
        // A file under the cache's WebView folder must be gone once the success toast appears.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "WebView/page.cache");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        bridge.clearCache();
        long end = System.currentTimeMillis() + 5000;
        // The deletion finishes after clearCache returns, so the main looper is idled every 20 ms
        // until the toast shows or five seconds pass; the asserts after the loop report a timeout
        // as a failure.
        while (!"清理成功".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
    }
}
