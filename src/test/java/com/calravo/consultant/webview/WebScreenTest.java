/*
 * Robolectric tests that drive the web screen activity and its web tab fragment with simulated
 * WebView callbacks and shadowed system services, then check views, loads and scripts. The helpers
 * build an activity from an intent, idle the main looper so work posted during startup has run,
 * and find the web tab by the fragment tag "ddd". Before each test a user with a token is stored
 * in the session. Each test then covers one path: launching, load errors, back handling, query
 * options, deep links, the main tab, downloads, a destroyed screen or a login event.
 */
package com.calravo.consultant.webview;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calravo.consultant.R;
import com.calravo.consultant.account.domain.UserData;
import com.calravo.consultant.account.event.AccountEvent;
import com.calravo.consultant.account.util.UserSession;
import com.calravo.consultant.download.sdm.DownloadRequestBuilder;
import com.calravo.consultant.testing.Screens;
import com.calravo.consultant.webview.activity.WebViewActivity;
import com.calravo.consultant.webview.component.CustomWebView;
import com.calravo.consultant.webview.component.WebViewParams;
import com.calravo.consultant.webview.webviewFragment.MainWebViewFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web screen and the web tab: what a page load, its events and the title bar do. */
@RunWith(RobolectricTestRunner.class)
public class WebScreenTest {
    /**
     * Shared page address. Some tests append query keys to it, and the link test expects it not to
     * load from a deep link.
     */
    static final String PAGE = "https://h5.example/page/index.html";

    /**
     * Runs before every test, so each screen opens with a stored user and token.
     */
    @Before
    public void login() {
        UserData user = new UserData();
        user.setToken("tk-web");
        UserSession.saveUser(user);
    }

    /**
     * setup() takes the activity through create, start and resume. The looper idle then runs tasks
     * posted during startup, so assertions see the loaded page.
     */
    static WebViewActivity open(Intent intent) {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * The URL travels as the "web_url" extra, the same key the main-tab test reads from the intent
     * that screen starts.
     */
    static WebViewActivity open(String url) {
        return open(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("web_url", url));
    }

    /**
     * The tab is found by the tag "ddd", the same tag the main-tab test uses when it adds the
     * fragment itself. The cast fails if a different fragment holds that tag.
     */
    static CustomWebView webView(FragmentActivity activity) {
        return ((MainWebViewFragment) activity.getSupportFragmentManager().findFragmentByTag("ddd")).getWebView();
    }

    static int visibility(FragmentActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void launchOpensThePageWithBridgeTitleAndProgress() throws Exception {
        // Screens waits up to 5000 ms for the started intent. The test then opens that intent
        // itself, so the launch path and the opened screen are checked together.
        WebViewActivity.launch(RuntimeEnvironment.getApplication(), PAGE);
        Intent started = Screens.awaitNextStarted(5000);
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());

        WebViewActivity activity = open(started);
        CustomWebView web = webView(activity);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // Page scripts reach the app through the name "CcjJSBridgeInstance", and the object
        // registered under it must be a JsBridge.
        assertTrue(shadowOf(web).getJavascriptInterface("CcjJSBridgeInstance") instanceof JsBridge);
        assertEquals(View.VISIBLE, visibility(activity, R.id.rl_webview));

        // The chrome client is called directly, so a reported 40 must show as 40 on the top
        // progress bar.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, ((ProgressBar) activity.findViewById(R.id.pb_top)).getProgress());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "页面标题");
        assertEquals("页面标题", ((TextView) activity.findViewById(R.id.tv_middle_title)).getText().toString());
    }

    @Test
    public void errorShowsRetryAndRetryReloadsThePage() {
        WebViewActivity activity = open(PAGE);
        CustomWebView web = webView(activity);
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, PAGE, null);
        // -2 is WebViewClient.ERROR_HOST_LOOKUP. The started, error, finished order mimics a load
        // that fails, which swaps the flipper for the retry view.
        client.onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", PAGE);
        client.onPageFinished(web, PAGE);
        assertEquals(View.VISIBLE, visibility(activity, R.id.online_error_btn_retry));
        assertEquals(View.GONE, visibility(activity, R.id.viewFlipper));

        // After retry, a clean started and finished cycle with no error must restore the flipper
        // and fill the progress bar to 100.
        activity.findViewById(R.id.online_error_btn_retry).performClick();
        client.onPageStarted(web, PAGE, null);
        client.onPageFinished(web, PAGE);
        assertEquals(View.GONE, visibility(activity, R.id.online_error_btn_retry));
        assertEquals(View.VISIBLE, visibility(activity, R.id.viewFlipper));
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.pb_top)).getProgress());
    }

    @Test
    public void backGoesBackInThePageThenClosesTheScreen() {
        WebViewActivity activity = open(PAGE);
        CustomWebView web = webView(activity);
        // With history, the toolbar back area and the system back each call goBack once, giving 2
        // calls, and the screen stays open.
        shadowOf(web).setCanGoBack(true);
        activity.findViewById(R.id.rl_left).performClick();
        activity.onBackPressed();
        assertEquals(2, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // Once the page has no history, back closes the screen.
        shadowOf(web).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void queryKeysSetCacheModeAndGobackZeroHidesBack() {
        // web_cache=1 must give LOAD_CACHE_ELSE_NETWORK. goback=0 hides the toolbar back area, and
        // back then finishes the screen even though the page has history.
        WebViewActivity activity = open(PAGE + "?web_cache=1&goback=0");
        CustomWebView web = webView(activity);
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, web.getSettings().getCacheMode());
        assertEquals(View.GONE, visibility(activity, R.id.rl_webview));
        shadowOf(web).setCanGoBack(true);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * The JSON is passed through Uri.encode so that its quotes, braces and nested URL stay one
     * value of the query parameter.
     */
    private static WebViewActivity openLink(String query) {
        return open(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .setData(Uri.parse("calravo://web?query=" + Uri.encode(query))));
    }

    @Test
    public void linkOpensOnlyTheAppsOwnPagesAndRunsNoScriptOfItsOwn() {
        // A page on the app's own host with a runJs value: the page loads, but after it finishes
        // no script is evaluated.
        String own = "https://app-h5.shop.example/app/pages/notice.html?id=21";
        CustomWebView web = webView(openLink("{\"url\":\"" + own + "\",\"runJs\":\"javascript:init()\"}"));
        assertEquals(own, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, own);
        assertNull(shadowOf(web).getLastEvaluatedJavascript());

        // A deep link to PAGE, which is on another host, loads nothing at all.
        assertNull(shadowOf(webView(openLink("{\"url\":\"" + PAGE + "\"}"))).getLastLoadedUrl());
    }

    @Test
    public void mainTabRunsItsScriptAndOpensLinksInANewWebScreen() throws Exception {
        // A plain FragmentActivity hosts the tab, so its behaviour is checked apart from the web
        // screen. The params travel under the "params" key with mainWeb set.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebViewParams params = new WebViewParams();
        params.setUrl(PAGE);
        params.setRunJs("javascript:init()");
        params.setMainWeb(true);
        Bundle args = new Bundle();
        args.putSerializable("params", params);
        MainWebViewFragment tab = new MainWebViewFragment();
        tab.setArguments(args);
        // commitNow attaches the fragment at once, so its web view exists for the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab, "ddd").commitNow();
        CustomWebView web = tab.getWebView();
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        // In the main tab the toolbar back area is hidden.
        assertEquals(View.GONE, visibility(host, R.id.rl_webview));

        WebViewClient client = shadowOf(web).getWebViewClient();
        // Unlike a deep link, the main tab evaluates its runJs once the page finishes.
        client.onPageFinished(web, PAGE);
        assertEquals("javascript:init()", shadowOf(web).getLastEvaluatedJavascript());
        // A load of the same page with a different query stays in this web view (false). Another
        // page is taken over (true) and opens a new web screen with the address in "web_url".
        assertFalse(client.shouldOverrideUrlLoading(web, PAGE + "?tab=2"));
        assertTrue(client.shouldOverrideUrlLoading(web, "https://h5.example/page/detail.html"));
        Intent next = Screens.awaitNextStarted(5000);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://h5.example/page/detail.html", next.getStringExtra("web_url"));
    }

    @Test
    public void downloadAsksThenGoesToDownloadManager() {
        WebViewActivity activity = open(PAGE);
        String file = "https://h5.example/files/r.pdf?sign=1";
        // The cookie is set for the file's URL, so the enqueued request must carry it as a Cookie
        // header.
        android.webkit.CookieManager.getInstance().setCookie(file, "sid=1");
        shadowOf(webView(activity)).getDownloadListener()
                .onDownloadStart(file, "ua", "attachment; filename=\"report.pdf\"", "application/pdf", 10);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        // Confirming the dialog starts the download. Idling the looper lets the enqueue and the
        // toast run before the checks.
        confirm.getButton(Dialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Application app = RuntimeEnvironment.getApplication();
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request must reach the DownloadManager, with the file URL unchanged, sign
        // query included.
        assertEquals(1, shadowOf(manager).getRequestCount());
        DownloadManager.Request request = shadowOf(manager).getRequest(0);
        assertEquals(Uri.parse(file), shadowOf(request).getUri());
        assertEquals("report.pdf", shadowOf(request).getDestination().getLastPathSegment());
        assertTrue(shadowOf(request).getRequestHeaders().contains(android.util.Pair.create("Cookie", "sid=1")));
        assertEquals("开始下载：report.pdf", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadWithNoHeadersOfItsOwnAsksForTheFileUnencoded() {
        Application app = RuntimeEnvironment.getApplication();
        // The builder is used directly with no headers of its own. Its request must still ask for
        // identity encoding, so the file arrives unencoded.
        DownloadRequestBuilder.create().withContext(app).setUrl("https://static.gamma-site.example/files/app.apk").start(null);
        DownloadManager.Request request = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
        assertTrue(shadowOf(request).getRequestHeaders().contains(android.util.Pair.create("Accept-Encoding", "identity")));
    }

    /**
     * Builds a screen and can add a second web view before the activity is destroyed. The fragment
     * reference is kept, so calls can be made on it after teardown.
     */
    private static MainWebViewFragment pageOfAClosedScreen(boolean twoPages) {
        ActivityController<WebViewActivity> screen = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("web_url", PAGE)).setup();
        MainWebViewFragment page = (MainWebViewFragment) screen.get().getSupportFragmentManager().findFragmentByTag("ddd");
        if (twoPages) {
            page.createWebView(0);
        }
        // pause, stop and destroy run the full teardown while the fragment object is still in
        // hand.
        screen.pause().stop().destroy();
        return page;
    }

    @Test
    public void backOnAClosedScreenStillDropsTheTopPage() {
        MainWebViewFragment page = pageOfAClosedScreen(true);
        // With two pages, closing still reports true and leaves one child in the flipper, even
        // though the screen is destroyed.
        assertTrue(page.getWebViewHelper().closeCustomViewIfShowing());
        assertEquals(1, page.getViewFlipper().getChildCount());
    }

    @Test
    public void dialogOnAClosedScreenShowsNothing() {
        MainWebViewFragment page = pageOfAClosedScreen(false);
        // A JSON dialog with a title and one button is requested after teardown; no dialog may
        // appear.
        page.getWebViewHelper().showDialogFromJson("{\"title\":\"确认提交？\",\"todo\":[{\"button\":\"提交\"}]}");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void loginResultReachesThePage() {
        CustomWebView web = webView(open(PAGE));
        // The posted event is delivered on the main looper, and the page receives callback_logout
        // with code 1.
        EventBus.getDefault().post(AccountEvent.LOGIN_FAILED);
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:callback_logout({\"code\":1})", shadowOf(web).getLastEvaluatedJavascript());
    }
}
