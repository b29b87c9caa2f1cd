package com.commonlib.util;

import android.util.Log;

/**
 * Debug log lines.
 */
public class LogUtils {

    private static final String TAG = "commonlib";

    public static void logWithTag(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        logWithTag(TAG, msg);
    }
}
