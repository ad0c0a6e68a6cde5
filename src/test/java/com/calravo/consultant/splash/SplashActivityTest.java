package com.calravo.consultant.splash;

import android.content.Context;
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
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The splash job: after at least 1.5 s it opens the login screen, or "/home/" through ARouter once a
 * token is saved, and closes itself; a new H5 version from the server stand-in clears the web pages'
 * cache once.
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

    @Test
    public void newH5VersionClearsWebCacheOnce() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File cached = new File(app.getCacheDir(), "WebView/page.cache");
        assertTrue(cached.getParentFile().mkdirs() && cached.createNewFile());
        launchSplash();
        assertFalse(cached.exists());
        // stubs/server/data.json serves h5Version 3
        assertEquals(3, app.getSharedPreferences(app.getPackageName() + "_preferences", 0).getInt("key_h5_version", 0));
        assertTrue(cached.createNewFile());
        launchSplash();
        assertTrue(cached.exists());
    }

    private static String launchSplash() throws Exception {
        long start = System.currentTimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = Screens.awaitNextStarted(10000);
        assertTrue("next screen", next != null);
        assertTrue("shown at least 1.5 s", System.currentTimeMillis() - start >= 1500);
        // the splash's timer thread starts the next screen, then finishes the splash
        for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
            Thread.sleep(10);
        }
        assertTrue("splash finishing", splash.isFinishing());
        return next.getComponent().getClassName();
    }
}
