package com.calravo.consultant.main;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calravo.consultant.R;
import com.calravo.consultant.account.domain.UserData;
import com.calravo.consultant.account.util.UserSession;
import com.calravo.consultant.main.presenter.SettingsManager;
import com.calravo.consultant.main.skin.SkinEvent;
import com.calravo.stub.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the main-screen tests: the stand-in server, a login as one of its users, the
 * settings load that login and splash run, and waiting while the app's calls run on real threads.
 */
final class MainTesting {
    static final String PHONE_1 = "13800000001";
    static final String TOKEN_1 = "tk-7f3a9c21e5b04d18";
    static final String TOKEN_2 = "tk-2b81e6d0c9a34f77";

    private MainTesting() {
    }

    static StubServer server() {
        StubServer server = StubServer.start();
        server.reset();
        return server;
    }

    static void login(String token) {
        UserData user = new UserData();
        user.setToken(token);
        UserSession.saveUser(user);
    }

    /** Runs the settings load as login does and waits for the skin step's SkinEvent. */
    static SkinEvent loadSettings() throws Exception {
        SkinListener listener = new SkinListener();
        EventBus.getDefault().register(listener);
        new SettingsManager(null).loadSettings();
        await("SkinEvent", () -> listener.event != null);
        EventBus.getDefault().unregister(listener);
        return listener.event;
    }

    public static class SkinListener {
        volatile SkinEvent event;

        @Subscribe
        public void on(SkinEvent event) {
            this.event = event;
        }
    }

    static MainActivity launchMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static RadioButton tab(MainActivity main, int index) {
        return (RadioButton) ((RadioGroup) main.findViewById(R.id.radioGroup)).getChildAt(index);
    }

    static void await(String what, Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /**
     * The next start of that activity, waiting for ARouter's interceptor thread; other starts (the
     * update dialog of the start's update check) are passed over.
     */
    static Intent nextStarted(Class<?> activity) throws Exception {
        final Intent[] next = new Intent[1];
        await(activity.getSimpleName(), () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && activity.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }
}
