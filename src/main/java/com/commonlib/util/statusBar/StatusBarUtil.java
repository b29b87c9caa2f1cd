package com.commonlib.util.statusBar;

import android.app.Activity;
import android.content.Context;

import com.commonlib.util.ScreenUtils;

/**
 * The status bar: its height and its colour.
 */
public class StatusBarUtil {

    public static int getStatusBarHeight(Context context) {
        return ScreenUtils.getStatusBarHeight(context);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
