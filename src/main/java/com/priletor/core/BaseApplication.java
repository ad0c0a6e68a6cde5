package com.priletor.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.multidex.MultiDex;

import com.priletor.core.crashreport.CrashReporter;
import com.facebook.stetho.Stetho;
import com.facebook.stetho.common.ProcessUtil;
import com.startup.core.StartupInstaller;

import dagger.android.support.DaggerApplication;

/**
 * @Description: Application的基类
 */

public abstract class BaseApplication extends DaggerApplication {
    /**
     * Set in onCreate, so getAppContext returns null before the application has been created.
     */
    private static Context appContext;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Secondary dex files must be loadable before onCreate touches any of their classes.
        installMultiDex();
    }

    @Override
    public void onCreate() {
        // The superclass setup runs before appContext is assigned.
        super.onCreate();
        appContext = this;
        initProcess();
    }

    private void initProcess() {
        // Runs in every process, unlike the async steps below, which run only in the main process.
        initStartupInstaller();

        // Only the process named after the package runs crash reporting, Stetho and
        // onMainThreadInit, so side processes skip them.
        if (appContext.getPackageName().equals(ProcessUtil.getProcessName())) {

            // Work posted here runs off the main thread, in parallel with onMainThreadInit.
            HandlerThread thread = new HandlerThread("app_init_thread");
            thread.start();
            Handler handler = new Handler(thread.getLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    runAsyncInit();
                    // The thread serves this one task only.
                    thread.quit();
                }
            });
            // Runs on the calling thread right after posting, so it may finish before or after
            // runAsyncInit.
            onMainThreadInit();
        }
    }


    protected void onMainThreadInit() {

    }

    protected void runAsyncInit() {
        initCrashReport();
        initStetho();
    }

    private void initCrashReport() {
        CrashReporter.init(getAppContext(), isDebug());
    }

    private void initStetho() {
        if (isDebug()) {
            Stetho.initializeWithDefaults(this);
        }
    }

    private void initStartupInstaller() {
        // Guards against installing twice when the check reports an earlier install.
        if (!StartupInstaller.isInstalled(appContext)) {
            StartupInstaller.install(this);
        }
    }

    private void installMultiDex() {
        MultiDex.install(this);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public abstract boolean isDebug();


}
