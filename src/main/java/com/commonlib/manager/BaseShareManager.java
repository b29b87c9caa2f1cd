package com.commonlib.manager;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * What the app's share managers have in common: the listener told when a share ended, and the
 * share SDK's platform for each {@link ShareMedia}.
 */
public class BaseShareManager {

    /** Told when a share ended, whether it was done, failed or cancelled. */
    public interface ShareActionListener {
        default void onShareFinish() {
            // onShareFinish calls onComplete, so a listener that overrides either one is reached.
            onComplete();
        }

        default void onComplete() {
        }
    }

    /** The share SDK's platform of a WeChat or QQ media, null for the others. */
    public static SHARE_MEDIA toPlatform(ShareMedia media) {
        // media must not be null, since switching on a null enum throws NullPointerException.
        switch (media) {
            case WEIXIN_FRIENDS:
            case OPEN_WX:
                return SHARE_MEDIA.WEIXIN;
            case WEIXIN_MOMENTS:
                return SHARE_MEDIA.WEIXIN_CIRCLE;
            case QQ:
                return SHARE_MEDIA.QQ;
            case QQZONE:
                return SHARE_MEDIA.QZONE;
            // SAVE_LOCAL and any other media have no platform.
            default:
                return null;
        }
    }
}
