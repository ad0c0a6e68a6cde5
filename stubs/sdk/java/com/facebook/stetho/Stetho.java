// Stand-in for Stetho (not served): the debug bridge to Chrome DevTools is not rebuilt; this only logs.
package com.facebook.stetho;

import android.content.Context;
import android.util.Log;

public class Stetho {
    public static void initializeWithDefaults(Context context) {
        Log.i("Stetho", "stand-in: no DevTools bridge for " + context.getPackageName());
    }
}
