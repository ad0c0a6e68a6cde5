package com.calravo.consultant.testing;

import android.content.Intent;

import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Following the app from screen to screen under Robolectric: the app's timers and network calls run
 * on real threads in real time, so the main looper is idled until a screen starts the next one.
 */
public final class Screens {
    private Screens() {
    }

    /** The next activity the app starts within timeoutMs, or null. */
    public static Intent awaitNextStarted(long timeoutMs) throws InterruptedException {
        ShadowApplication app = shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            ShadowLooper.idleMainLooper();
            Intent next = app.getNextStartedActivity();
            if (next != null || System.currentTimeMillis() > end) {
                return next;
            }
            Thread.sleep(20);
        }
    }
}
