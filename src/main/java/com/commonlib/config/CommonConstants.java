package com.commonlib.config;

import android.content.Context;

import com.commonlib.BaseApplication;

/**
 * The app's version and flags that screens share while the app runs.
 */
public class CommonConstants {

    /** The app's version name (as the manifest gives it). */
    public static String b = versionName();

    /**
     * Copies b once, when the class loads; a later change to b does not reach it.
     */
    public static String VERSION_NAME = b;

    /** Whether the prompt to fill in a WeChat id may still be shown in this run. */
    public static boolean g = true;

    /** Whether JD goods are shown through JD's own channel. */
    public static boolean jdFlag = false;

    /** Set once the goods page's pop-up was shown in this run. */
    public static boolean goodsPopupShown = false;

    /** The ad slots of the union ad module. */
    public static class UnionAdConfig {
        public static final int FEED_AD = 1;
    }

    /** State of the Tencent feed ads in lists. */
    public static class TencentAd {
        /**
         * Static, so these last for the whole process and are shared by every list.
         */
        public static boolean needRefreshAd = false;
        public static boolean needRelayoutAd = false;
    }

    private static String versionName() {
        // Read when this class first loads, so the application must have been created by then.
        Context context = BaseApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
