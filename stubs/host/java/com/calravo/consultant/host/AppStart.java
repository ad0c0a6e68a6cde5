// The start of the app under Robolectric (host code, not app code). It launches the manifest's
// launcher activity (with the server stand-in that TestAppApplication starts), follows each
// activity the app starts, and prints each screen's class and the texts it shows (plus toasts and
// web pages). Run it through surefire, see README.md.
// -Dstart.token=T first saves a login token, as a user who logged in before would have it.
// -Dstart.input="phone=P;password=W;click=login" types into and taps the views of those ids on the
// first screen that has them, as a user would.
package com.calravo.consultant.host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.calravo.consultant.account.domain.UserData;
import com.calravo.consultant.account.util.UserSession;
import com.calravo.consultant.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private static final int MAX_SCREENS = 8;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String token = System.getProperty("start.token", "");
        if (!token.isEmpty()) {
            UserData user = new UserData();
            user.setToken(token);
            UserSession.saveUser(user);
        }
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int i = 0; next != null && i < MAX_SCREENS; i++) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(type, next).setup().get();
            Intent following = Screens.awaitNextStarted(1000);
            print(screen);
            if (following == null && type(screen)) {
                following = Screens.awaitNextStarted(4000);
                print(screen);
            }
            next = following != null ? following : Screens.awaitNextStarted(4000);
        }
        System.out.println("== no further screen");
    }

    private static boolean type(Activity screen) {
        boolean typed = false;
        for (String step : System.getProperty("start.input", "").split(";")) {
            String[] pair = step.split("=", 2);
            boolean click = pair[0].equals("click");
            int id = pair.length < 2 ? 0 : screen.getResources().getIdentifier(click ? pair[1] : pair[0], "id", screen.getPackageName());
            View view = id == 0 ? null : screen.findViewById(id);
            if (view != null) {
                if (click) {
                    view.performClick();
                } else {
                    ((TextView) view).setText(pair[1]);
                }
                System.out.println("   [" + (click ? "tap" : "type") + "] " + step);
                typed = true;
            }
        }
        return typed;
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getName() + (screen.isFinishing() ? " (finishing)" : ""));
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        for (String text : texts) {
            System.out.println("   " + text);
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("   [toast] " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                texts.add(text.getText().toString().replace('\n', ' '));
            } else if (text.getHint() != null) {
                texts.add("[hint] " + text.getHint());
            }
        } else if (view instanceof WebView && ((WebView) view).getUrl() != null) {
            texts.add("[web page] " + ((WebView) view).getUrl());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
