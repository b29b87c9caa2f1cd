package com.commonlib.model.net.callback;

import android.app.Activity;
import android.content.Context;

import com.commonlib.entity.BaseEntity;

/**
 * The answer to one request, on the main thread: {@link #dataJson} with the raw reply, then
 * {@link #success} when rsp_code is 1, else {@link #error} (a failed connection too).
 */
public class SimpleHttpCallback<T extends BaseEntity> {

    /**
     * Any Context works, but only an Activity can count as gone.
     */
    protected Context mContext;

    public SimpleHttpCallback(Context context) {
        this.mContext = context;
    }

    /** True once the page that asked is destroyed. */
    public boolean isPageGone() {
        // A context that is not an Activity, such as the application, never counts as gone, so its
        // callbacks always run.
        return mContext instanceof Activity && ((Activity) mContext).isDestroyed();
    }

    public void dataJson(String json) {
    }

    public void success(T entity) {
    }

    /** A reply whose rsp_code is not 1, with its data. */
    public void dispose(int code, T entity) {
    }

    /**
     * The code is NETWORK_ERROR when no reply came, the HTTP status when the reply could not be
     * parsed, and rsp_code otherwise.
     */
    public void error(int code, String msg) {
    }
}
