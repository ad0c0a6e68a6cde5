package com.calravo.consultant.statistic;

import android.content.Context;
import android.util.Log;

/**
 * The app's own click and start/exit statistics. The statistics endpoint is not known, so each
 * record is written to the log under the tag "StatisticManager" instead of being sent.
 */
public class StatisticManager {
    private static final String TAG = "StatisticManager";
    private static final StatisticManager INSTANCE = new StatisticManager();

    private Context context;

    public static StatisticManager getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void reportStartup() {
        record("startup", context != null ? context.getPackageName() : "");
    }

    public void trackClick(String page, String element) {
        record("click", page + " " + element);
    }

    public void reportExit() {
        record("exit", "");
    }

    private void record(String type, String value) {
        Log.d(TAG, type + " " + value);
    }
}
