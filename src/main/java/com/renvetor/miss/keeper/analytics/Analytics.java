package com.renvetor.miss.keeper.analytics;

import android.util.Log;
import android.view.View;

import com.sydetec.suandroidbase.statics.StatsLogger;

/**
 * Event and page-view analytics, passed on to the base library's logger.
 */
public class Analytics {

    private static final String TAG = "Analytics";

    public static void logEvent(String category, String action, String label) {
        StatsLogger.logEvent(category, action, label);
    }

    public static void trackPage(String pageName) {
        StatsLogger.logEvent("page", "view", pageName);
    }

    public static void trackPage(View view, String pageName) {
        trackPage(pageName);
    }

    public static void trackView(View view) {
        Log.d(TAG, "view shown: " + view.getClass().getSimpleName());
    }
}
