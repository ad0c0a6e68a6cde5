package com.calravo.consultant.splash;

import android.content.Intent;

import com.calravo.consultant.account.activity.LoginActivity;
import com.calravo.consultant.account.domain.UserData;
import com.calravo.consultant.account.util.UserSession;
import com.calravo.consultant.main.MainActivity;
import com.calravo.consultant.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The splash job: after at least 1.5 s it opens the login screen, or "/home/" through ARouter once a
 * token is saved, and closes itself. No server is reachable here, so the H5 version check fails and
 * the splash goes on regardless.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void withoutTokenOpensLogin() throws Exception {
        assertEquals(LoginActivity.class.getName(), launchSplash());
    }

    @Test
    public void withTokenOpensHome() throws Exception {
        UserData user = new UserData();
        user.setToken("t-1");
        UserSession.saveUser(user);
        assertEquals(MainActivity.class.getName(), launchSplash());
    }

    private static String launchSplash() throws Exception {
        long start = System.currentTimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = Screens.awaitNextStarted(5000);
        assertTrue("shown at least 1.5 s", System.currentTimeMillis() - start >= 1500);
        assertTrue(splash.isFinishing());
        return next.getComponent().getClassName();
    }
}
