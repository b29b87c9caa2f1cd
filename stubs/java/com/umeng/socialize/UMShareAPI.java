package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Stand-in for the Umeng share SDK (not rebuilt): WeChat sign-in. WeChat is not installed here, so
 * {@link #isInstall} answers false and {@link #getPlatformInfo} reports an error to its listener, on
 * the main thread. A test may set {@link #testWechatAccount}: WeChat then counts as installed and
 * sign-in completes with that profile map. Nothing in the app sets it.
 */
public class UMShareAPI {
    /** Test hook: the WeChat profile a sign-in returns; null means WeChat is not installed. */
    public static Map<String, String> testWechatAccount;

    private static final int ACTION_GET_PROFILE = 2;

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    /**
     * The platform is ignored, so QQ counts as installed as soon as a WeChat test account is set.
     */
    public boolean isInstall(Activity activity, SHARE_MEDIA media) {
        return testWechatAccount != null;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA media, final UMAuthListener listener) {
        final Map<String, String> account = testWechatAccount;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(media);
            if (account != null) {
                listener.onComplete(media, ACTION_GET_PROFILE, account);
            } else {
                listener.onError(media, ACTION_GET_PROFILE, new IllegalStateException("没有安装应用"));
            }
        });
    }

    /** The stand-in starts no page of its own, so no result is its. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
