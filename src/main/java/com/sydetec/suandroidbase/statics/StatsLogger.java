package com.sydetec.suandroidbase.statics;

import android.util.Log;

/**
 * Event logger of the base library; events go to the system log.
 */
public class StatsLogger {
    private static final String TAG = "StatsLogger";

    public static void logEvent(String category, String action, String label) {
        Log.i(TAG, category + " / " + action + " / " + label);
    }
}
