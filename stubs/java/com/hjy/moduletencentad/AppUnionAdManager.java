package com.hjy.moduletencentad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hjy.moduletencentad.listener.OnAdPlayListener;

/**
 * Stand-in for the Tencent ad module (not rebuilt): there is no ad service here, so no ad slot is
 * open, a reward video reports "no ad" to its listener on the main thread, and the page lifecycle
 * calls have no ad to pause, resume or free.
 */
public class AppUnionAdManager {

    public static boolean isAdOpen(int adType) {
        return false;
    }

    public static void showRewardVideo(Context context, boolean reward, final OnAdPlayListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdError("暂无广告"));
    }

    public static void resumeAd() {
    }

    public static void destroyAd() {
    }

    public static void onResume() {
    }

    public static void onDestroy() {
    }

    public static void onActivityResume() {
    }

    public static void onActivityDestroy() {
    }
}
