package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for the Umeng share SDK (not rebuilt): a share of text, pictures, a web page or a
 * mini program ({@link com.umeng.socialize.media.UMMin}) to a platform app. Neither WeChat nor QQ is installed here, so {@link #share()}
 * reports an error to the callback on the main thread, as the SDK does without the app. When a
 * test has set {@link UMShareAPI#testWechatAccount} the platform counts as installed and the share
 * is reported done. Nothing in the app sets it.
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    /**
     * The content is dropped here, while the SDK sends the text and media on to the platform.
     */
    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withMedias(UMImage... images) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        final boolean installed = UMShareAPI.get(activity).isInstall(activity, platform);
        final SHARE_MEDIA media = platform;
        final UMShareListener listener = callback;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            listener.onStart(media);
            if (installed) {
                listener.onResult(media);
            } else {
                listener.onError(media, new IllegalStateException("没有安装应用"));
            }
        });
    }
}
