package com.commonlib.manager;

import android.content.Context;
import android.util.Log;

/**
 * Page events for an analytics service that cannot be had here: each is only logged. Pages report under
 * several names; each name below says which event it is.
 */
public class StatisticsManager {

    private static final String TAG = "Statistics";

    /**
     * Every event is only logged, and the Context passed in is not used.
     */
    private static void log(String event, String page) {
        Log.d(TAG, event + " " + page);
    }

    /** Fragment created. */
    public static void onFragmentCreated(Context context, String page) {
        log("create", page);
    }

    /** Fragment view destroyed. */
    public static void onFragmentDestroyView(Context context, String page) {
        log("destroy", page);
    }

    /** Activity resumed. */
    public static void onActivityResume(Context context, String page) {
        // Activity and fragment resumes log the same word, as do the pauses, so the log cannot
        // tell them apart.
        log("resume", page);
    }

    /** Activity paused. */
    public static void onActivityPause(Context context, String page) {
        log("pause", page);
    }

    /** Fragment resumed. */
    public static void onFragmentResume(Context context, String page) {
        log("resume", page);
    }

    /** Fragment paused. */
    public static void onFragmentPause(Context context, String page) {
        log("pause", page);
    }

    public static void onCreate(Context context, String page) {
        onFragmentCreated(context, page);
    }

    public static void onPageCreate(Context context, String page) {
        onFragmentCreated(context, page);
    }

    public static void onPageOpen(Context context, String page) {
        onFragmentCreated(context, page);
    }

    /** A web page opened: its address, the page that shows it and any more data. */
    public static void onPageOpen(Context context, String url, String page, String data) {
        // Logs only the address and the page; data is not written.
        log("open " + url, page);
    }

    public static void onFragmentCreate(Context context, String page) {
        onFragmentCreated(context, page);
    }

    public static void onResume(Context context, String page) {
        onActivityResume(context, page);
    }

    public static void onPageResume(Context context, String page) {
        onActivityResume(context, page);
    }

    /**
     * Start counts as a resume and end, below, as a pause.
     */
    public static void onPageStart(Context context, String page) {
        onActivityResume(context, page);
    }

    public static void onPause(Context context, String page) {
        onActivityPause(context, page);
    }

    public static void onPagePause(Context context, String page) {
        onActivityPause(context, page);
    }

    public static void onPageEnd(Context context, String page) {
        onActivityPause(context, page);
    }

    /**
     * These destroy aliases all log the fragment's view destroy event.
     */
    public static void onDestroy(Context context, String page) {
        onFragmentDestroyView(context, page);
    }

    public static void onPageDestroy(Context context, String page) {
        onFragmentDestroyView(context, page);
    }

    public static void onFragmentDestroy(Context context, String page) {
        onFragmentDestroyView(context, page);
    }

}
