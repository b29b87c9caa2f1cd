package com.commonlib.util;

import android.os.SystemClock;

/**
 * Counts a run of quick taps (each within a second of the last), for hidden screens.
 */
public class ClickUtils {

    private static final long INTERVAL = 1000;
    /**
     * This state is static and shared by every caller, so taps from different screens count in one
     * run.
     */
    private static long lastClick;
    private static int count;

    /** Counts this tap; true when the run reaches the count (the run then starts again). */
    public static boolean isClickCountReached(int times) {
        long now = SystemClock.elapsedRealtime();
        // A gap over a second restarts the run at 1. With times 5, five taps half a second apart
        // return true on the fifth.
        count = now - lastClick <= INTERVAL ? count + 1 : 1;
        lastClick = now;
        if (count >= times) {
            // After a hit, the next quick tap starts a new run at 1.
            count = 0;
            return true;
        }
        return false;
    }

    public static boolean isMultiClick(int times) {
        return isClickCountReached(times);
    }
}
