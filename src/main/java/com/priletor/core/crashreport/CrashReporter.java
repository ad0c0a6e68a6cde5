/*
 * Starts Fabric with the Crashlytics kit and passes the debug flag as Fabric's debuggable setting;
 * BaseApplication calls it on its background init thread.
 */
package com.priletor.core.crashreport;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class CrashReporter {
    public static void init(Context context, boolean isDebug) {
       Fabric.with(new Fabric.Builder(context)
                              .kits(new Kit[]{new Crashlytics()})
                              .debuggable(isDebug)
                              .build());
    }
}
