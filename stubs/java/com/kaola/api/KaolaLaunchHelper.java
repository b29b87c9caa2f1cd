package com.kaola.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Kaola app's launch helper (not rebuilt): it opens a goods page in the Kaola app,
 * which is not installed here, so a launch opens nothing and is only logged.
 */
public class KaolaLaunchHelper {

    /** Opens the Kaola goods page of the given id. */
    public static void a(Context context, String goodsId) {
        Log.w("KaolaLaunchHelper", "Kaola app not installed; goods " + goodsId + " not opened");
    }
}
