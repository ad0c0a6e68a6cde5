package com.priletor.core.crashreport;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.c;
import io.fabric.sdk.android.h;

public class CrashReporter {
    /**
     * The same debug flag from the application is passed into the Fabric builder with Crashlytics
     * as its only kit.
     */
    public static void init(Context context, boolean isDebug) {
       c.a(new c.a(context)
                              .a(new h[]{new Crashlytics()})
                              .a(isDebug)
                              .a());
    }
}
