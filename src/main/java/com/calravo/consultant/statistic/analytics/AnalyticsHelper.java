package com.calravo.consultant.statistic.analytics;

import android.content.Context;

import com.calravo.consultant.AppApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * Facade over the UMeng analytics SDK (MobclickAgent); events use the application context.
 */
public class AnalyticsHelper {

    public static void init() {
        MobclickAgent.setScenarioType(AppApplication.getAppContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
        // Pages are reported by onPageStart/onPageEnd, not per activity.
        MobclickAgent.openActivityDurationTrack(false);
    }

    public static void onEvent(String eventId) {
        MobclickAgent.onEvent(AppApplication.getAppContext(), eventId);
    }

    public static void onPageStart(String page) {
        MobclickAgent.onPageStart(page);
    }

    public static void onPageEnd(String page) {
        MobclickAgent.onPageEnd(page);
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    /**
     * Saves the pending analytics data before the process goes away.
     */
    public static void flush(Context context) {
        MobclickAgent.onKillProcess(context);
    }
}
