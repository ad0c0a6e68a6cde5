/*
 * Drives the login, password-reset and login-gated routing screens under Robolectric against
 * StubServer. The tests poll the main looper until the server's answer shows up as a started
 * screen, a toast or a dialog. Each test starts from a reset server and cleared toasts. Helpers
 * type into fields, click buttons and wait, always with a 10-second limit. logIn returns the next
 * started screen, or null when a toast answers first.
 */
package com.calravo.consultant.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calravo.consultant.AppSingletons;
import com.calravo.consultant.R;
import com.calravo.consultant.account.activity.FindPasswordActivity;
import com.calravo.consultant.account.activity.LoginActivity;
import com.calravo.consultant.account.event.AccountEvent;
import com.calravo.consultant.account.util.UserSession;
import com.calravo.consultant.base.network.client.RetrofitManager;
import com.calravo.consultant.main.MainActivity;
import com.calravo.consultant.testing.Screens;
import com.calravo.consultant.webview.activity.WebViewActivity;
import com.calravo.stub.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Interceptor;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs against the server stand-in: log in, a retry after the settings fail to load,
 * a refused login, a password reset, and a route that needs a login.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private static final String PHONE = "13800000001";
    /**
     * UserSession must hold exactly this value after a successful login, so it has to match the
     * token the server issues for PHONE.
     */
    private static final String TOKEN = "tk-7f3a9c21e5b04d18";
    private StubServer server;

    /**
     * Calling reset() after start() clears the server's state before each test, so a password
     * changed in one test does not carry into the next.
     */
    @Before
    public void setUp() {
        server = StubServer.start();
        server.reset();
        // Clears recorded toasts so that getTextOfLatestToast only sees toasts raised in this
        // test.
        ShadowToast.reset();
    }

    @Test
    public void loginReachesMainScreen() throws Exception {
        Events events = new Events();
        // Registered before the screen launches, so the LOGIN_SUCCESS event posted during the
        // login is recorded. The finally block unregisters even when logIn fails, which keeps this
        // subscriber off the default bus for later tests.
        EventBus.getDefault().register(events);
        LoginActivity login = launchLogin(null);
        Intent next;
        try {
            next = logIn(login, PHONE, "abc12345");
        } finally {
            EventBus.getDefault().unregister(events);
        }

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        // The latest dialog is the loading dialog shown during the request, and it must be hidden
        // once the login finishes.
        assertFalse("loading dialog hidden", ShadowDialog.getLatestDialog().isShowing());
        assertEquals(TOKEN, UserSession.getToken());
        assertEquals("10001", UserSession.getUid());
        assertTrue(events.got.contains(AccountEvent.LOGIN_SUCCESS));
        // The login goes out as a form body, and its username field carries the phone number.
        assertTrue(server.lastRequest("/user/login").getBody().readUtf8().contains("username=" + PHONE));
    }

    @Test
    public void settingsRetryAfterFailedLoadKeepsTheUser() throws Exception {
        // The settings load after the login fails once, as on a dropped connection.
        final AtomicBoolean failed = new AtomicBoolean();
        RetrofitManager http = AppSingletons.getInstance().getHttpClient();
        // Rebuilds the shared client with an interceptor that throws only on the first
        // /api/settings/get call. compareAndSet flips the flag once, so the retry reaches the
        // server.
        http.setClient(http.getClient().newBuilder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                if (chain.request().url().encodedPath().equals("/api/settings/get") && failed.compareAndSet(false, true)) {
                    throw new IOException("connection reset");
                }
                return chain.proceed(chain.request());
            }
        }).build());
        LoginActivity login = launchLogin(null);
        type(login, R.id.phone, PHONE);
        type(login, R.id.password, "abc12345");
        click(login, R.id.login);
        // Waits until the failure has happened and a dialog with a commit button is showing, which
        // is the retry prompt.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return failed.get() && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_commit) != null;
            }
        });
        // No session is stored while the settings are still missing, so a failed load leaves the
        // user logged out.
        assertFalse(UserSession.isLoggedIn());

        // Clicking the commit button retries the settings load; on success the main screen opens
        // and the token is saved.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_commit).performClick();
        Intent next = Screens.awaitNextStarted(10000);
        assertTrue("next screen", next != null);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(TOKEN, UserSession.getToken());
    }

    @Test
    public void emptyFieldOrWrongPasswordIsRefused() throws Exception {
        LoginActivity login = launchLogin(null);
        // With both fields empty, the check fails before any request is made, so no /user/login
        // call is recorded.
        click(login, R.id.login);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("/user/login"));

        // logIn returns null because the error toast arrives and no screen starts. The login
        // screen stays open and its loading dialog is hidden again.
        assertNull(logIn(login, PHONE, "wrong999"));
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.isLoggedIn());
        assertFalse(login.isFinishing());
        assertFalse("loading dialog hidden", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void resetPasswordThenNewPasswordLogsIn() throws Exception {
        // setup() takes the screen through create, start and resume, which triggers the first
        // image-code request awaited next.
        final FindPasswordActivity reset = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        awaitImageCode(null);
        type(reset, R.id.phone, PHONE);
        type(reset, R.id.password, "newPass99");
        type(reset, R.id.confim_password, "newPass99");

        // A wrong image code is refused and the image code is loaded again.
        type(reset, R.id.img_verify_et, "0000");
        // The server refuses the wrong code and issues a fresh image code. Passing the current
        // code makes the wait end only once a different code appears.
        click(reset, R.id.phone_verify);
        awaitImageCode(server.lastImageCode());
        assertEquals("图形验证码错误", ShadowToast.getTextOfLatestToast());

        // The correct code is read back from the server, so the SMS request goes through.
        type(reset, R.id.img_verify_et, server.lastImageCode());
        click(reset, R.id.phone_verify);
        // Waits until the server has generated an SMS code for PHONE.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return server.lastSmsCode(PHONE) != null;
            }
        });
        awaitToast(R.string.send_sms_success);
        TextView sendButton = (TextView) reset.findViewById(R.id.phone_verify);
        // After a successful send, the button is disabled and shows the resend countdown, here at
        // 119.
        assertFalse(sendButton.isEnabled());
        assertEquals("重新发送(119)", sendButton.getText().toString());

        // Submits the server's SMS code together with the new password typed earlier.
        type(reset, R.id.phone_verify_et, server.lastSmsCode(PHONE));
        click(reset, R.id.confirm);
        awaitToast(R.string.modify_success);
        assertTrue(reset.isFinishing());

        // The old password is now refused, giving null through a toast answer, while the new one
        // reaches MainActivity.
        assertNull(logIn(launchLogin(null), PHONE, "abc12345"));
        Intent next = logIn(launchLogin(null), PHONE, "newPass99");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void routeNeedingLoginOpensAfterLogin() throws Exception {
        // Clearing the session makes the "/web/" route require a login.
        UserSession.clearUser();
        ARouter.getInstance().build("/web/").withString("web_url", "https://pages.service.example/a.html").navigation();
        Intent toLogin = Screens.awaitNextStarted(5000);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // The login screen carries the requested route path in DEST_PAGE_PATH so that it can
        // continue there after logging in.
        assertEquals("/web/", toLogin.getStringExtra("DEST_PAGE_PATH"));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        // Launching the login screen with that same intent makes a successful login open
        // WebViewActivity with the original web_url, instead of MainActivity.
        Intent next = logIn(launchLogin(toLogin), PHONE, "abc12345");
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://pages.service.example/a.html", next.getStringExtra("web_url"));
    }

    /** Waits for a new image code and lets the screen take in its answer. */
    private void awaitImageCode(final String old) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return server.lastImageCode() != null && !server.lastImageCode().equals(old);
            }
        });
        // Once the code changes, 25 rounds of idling with 20 ms sleeps (about half a second) let
        // the screen's response callbacks finish before the test types into it.
        for (int i = 0; i < 25; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    public static class Events {
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void on(AccountEvent event) {
            got.add(event);
        }
    }

    private static LoginActivity launchLogin(Intent intent) {
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** Logs in through the screen; the screen it then opens, or null when it stays. */
    private static Intent logIn(LoginActivity login, String phone, String password) throws Exception {
        // Clears earlier toasts so that an old message cannot end the wait below.
        ShadowToast.reset();
        type(login, R.id.phone, phone);
        type(login, R.id.password, password);
        click(login, R.id.login);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Intent next = app.getNextStartedActivity();
            // A started screen means success, while a toast with no started screen means refusal
            // and gives null. Because the screen is checked first, a screen wins when both appear
            // in the same round.
            if (next != null || ShadowToast.getTextOfLatestToast() != null) {
                return next;
            }
            Thread.sleep(20);
        }
        // Ten seconds with neither a new screen nor a toast fail the test.
        throw new AssertionError("login gave no answer");
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        // Idles the main looper first so that work posted by earlier steps runs before the click.
        ShadowLooper.idleMainLooper();
        activity.findViewById(id).performClick();
    }

    private static void awaitToast(final int resId) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Compares the resolved string resource with the latest toast text, so the wait
                // ends only once that exact message has been shown.
                return RuntimeEnvironment.getApplication().getString(resId).equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * Checks the condition every 20 ms, runs main-looper tasks between checks, and fails with
     * "timed out" once 10 seconds have passed.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
