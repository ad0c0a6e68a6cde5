// Stand-in for the com.startup.core installer (an outside library, not served): records that it was
// installed once for the application.
package com.startup.core;

import android.app.Application;
import android.content.Context;

public class StartupInstaller {
    private static Application installed;

    public static boolean isInstalled(Context context) {
        return installed != null && installed == context.getApplicationContext();
    }

    public static void install(Application application) {
        installed = application;
    }
}
