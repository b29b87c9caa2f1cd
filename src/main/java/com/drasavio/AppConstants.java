package com.drasavio;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * App-wide flags that screens share while the app runs, and the user's chosen location.
 */
public class AppConstants {

    /** Set once a share reward was given; the share page then skips the reward task. */
    public static boolean shareRewardGiven = false;

    /** Set when an order was paid while the checkout page waits behind the payment. */
    public static boolean orderPaid = false;

    /** Whether the share page offers posting to the cloud moments ("一键发圈"). */
    public static boolean showCloudMoments = false;

    /** Set when one-click login is to be skipped in favour of the phone login pages. */
    public static boolean skipOneKeyLogin = false;

    /** Set once the share-reward hint on the goods page is to stay hidden. */
    public static boolean hideShareAwardHint = false;

    /** The name of the reward users earn. */
    public static String rewardName = "积分";

    /** The location the user picked on the map. */
    public static class UserLocation {
        /**
         * These are statics: they hold the last pick while the process lives and go back to these
         * values on a restart.
         */
        public static String cityCode = "";
        public static String address = "";
        public static double longitude;
        public static double latitude;
    }

    /** The app's build and device facts, one per line (withSigns: its signature hash too). */
    public static String getAppInfo(Context context, boolean withSigns) {
        StringBuilder info = new StringBuilder();
        try {
            // Signatures are asked for only when withSigns is set.
            PackageInfo pkg = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    withSigns ? PackageManager.GET_SIGNATURES : 0);
            info.append("包名：").append(pkg.packageName).append('\n')
                    .append("版本：").append(pkg.versionName).append(" (").append(pkg.versionCode).append(")\n");
            // Only the first signature's hash is shown, in hex; the guard covers a package that
            // reports none.
            if (withSigns && pkg.signatures != null && pkg.signatures.length > 0) {
                info.append("签名：").append(Integer.toHexString(pkg.signatures[0].hashCode())).append('\n');
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Without package info only the name is listed; the system and device lines still
            // follow.
            info.append("包名：").append(context.getPackageName()).append('\n');
        }
        // Appended in every case, so the text always ends with the device line and has no trailing
        // newline.
        info.append("系统：Android ").append(Build.VERSION.RELEASE).append('\n')
                .append("设备：").append(Build.MANUFACTURER).append(' ').append(Build.MODEL);
        return info.toString();
    }
}
