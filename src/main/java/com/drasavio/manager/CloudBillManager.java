package com.drasavio.manager;

import android.content.Context;

import com.drasavio.entity.commodity.CommodityShareEntity;

/**
 * Stand-in for the cloud posting service (not rebuilt: a robot that posts to the user's WeChat Moments
 * from other machines). It answers as the service does for a user without a robot account: the post is
 * refused with its message.
 */
public class CloudBillManager {

    /** Told how a post goes: onSuccess() posted, onFailure(msg) refused, showLoading()/dismissLoading() the wait starts/ends, a(num, l) asks to confirm. */
    public interface OnCBStateListener {
        void onSuccess();

        void onFailure(String msg);

        void showLoading();

        void dismissLoading();

        void a(int num, OnBAListener listener);
    }

    /** The answer to the service's question about a post. */
    public interface OnBAListener {
    }

    private final OnCBStateListener listener;

    public CloudBillManager(OnCBStateListener listener) {
        // Not checked for null, so a null listener fails on the first post.
        this.listener = listener;
    }

    /** Posts the share text and pictures to the user's Moments through the robot. */
    public void shareToCircle(Context context, String shareText, String copyText, CommodityShareEntity share) {
        // The wait is closed before the refusal is reported, so the listener has ended its loading
        // state when the message arrives.
        listener.showLoading();
        listener.dismissLoading();
        // The same refusal on every call.
        listener.onFailure("未开通云发单机器人");
    }
}
