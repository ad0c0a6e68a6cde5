/*
 * BaseCoreActivity and BaseCoreFragment call these at matching lifecycle points. Activity-level
 * calls pass null for the fragment, and onEvent receives back-navigation notices, either with no
 * arguments or with one error message.
 */
package com.calravo.consultant.webview.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Receives activity and fragment lifecycle events.
 */
public interface ActivityDelegate {

    void onCreate(Intent intent);
    void onNewIntent(Intent intent);
    void onEvent(Object... eventArgs);
    void onFragmentResumed(Activity activity, Fragment currentFragment);
    void onFragmentPaused(Activity activity, Fragment currentFragment);
    void onRestart(BaseCoreActivity activity, Fragment currentFragment);
}
