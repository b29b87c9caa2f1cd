package com.commonlib.util;

import android.content.Context;

/**
 * Whether the shopping apps that goods pages open are installed.
 */
public class AppCheckUtils {

    /** The package names of those apps. */
    public static class PackNameValue {
        /**
         * These must match the installed package names exactly.
         */
        public static final String Vipshop = "com.achievo.vipshop";
        public static final String KaoLa = "com.kaola";
        public static final String Suning = "com.suning.mobile.ebuy";
        public static final String PDD = "com.xunmeng.pinduoduo";
    }

    /**
     * On Android 11 and later, a package this app has not declared visible reads as not installed.
     */
    public static boolean isInstalled(Context context, String packageName) {
        return CommonUtils.isAppInstalled(context, packageName);
    }
}
