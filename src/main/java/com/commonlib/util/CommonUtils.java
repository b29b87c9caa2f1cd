package com.commonlib.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Helpers for sizes, drawables, installed apps and texts shown in lists.
 */
public class CommonUtils {

    /** dp to px, rounded. */
    public static int dpToPx(Context context, float dp) {
        return ScreenUtils.dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** The drawable tinted in the colour. */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        // mutate first, so the tint does not reach other drawables from the same resource, which
        // share its state.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    /** The label of a flash-sale round's state: 0 over, 1 on now, 2 coming (its goods cannot be bought yet). */
    public static String getSaleStatusText(int status) {
        // Any state other than 1 or 2, 0 included, gets the default label.
        switch (status) {
            case 1:
                return "抢购中";
            case 2:
                return "即将开抢";
            default:
                return "已开抢";
        }
    }

    /** A search keyword as sent: trimmed, "" for none. */
    public static String trimKeyword(String keyword) {
        // Null becomes "". Inner spaces are kept.
        return keyword == null ? "" : keyword.trim();
    }

    /** The app's name as the launcher shows it. */
    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // The label is a CharSequence, so String.valueOf turns it into plain text.
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    /** Whether the app with the package name is installed. */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 look up only the package itself. NameNotFoundException is the only sign of
            // absence.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
