package com.commonlib.manager;

import android.content.Context;
import android.util.Log;

/**
 * Page events for an analytics service that cannot be had here: each is only logged.
 */
public class StatisticsManager {

    private static final String TAG = "Statistics";

    /** A page comes to the front. */
    public static void c(Context context, String page) {
        Log.d(TAG, "page resume " + page);
    }

    /** A page leaves the front. */
    public static void d(Context context, String page) {
        Log.d(TAG, "page pause " + page);
    }
}
