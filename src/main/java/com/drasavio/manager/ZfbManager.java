package com.drasavio.manager;

import android.content.Context;
import android.text.TextUtils;

import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.drasavio.entity.mine.ZFBInfoBean;

/**
 * Looks up the user's bound Alipay account as soon as it is made, and tells the listener whether
 * one is bound (a failed look-up counts as none).
 */
public class ZfbManager {

    /** Told the bound account ({@link #onBound(ZFBInfoBean)}), or that none is ({@link #onNotBound()}). */
    public interface OnCheckListener {
        default void onBound(ZFBInfoBean bean) {
        }

        default void onNotBound() {
        }
    }

    /**
     * The request starts on construction. The answer comes later through the listener, which must
     * not be null.
     */
    public ZfbManager(Context context, final OnCheckListener listener) {
        RequestManager.zfbInfo(new SimpleHttpCallback<ZFBInfoBean>(context) {
            @Override
            public void success(ZFBInfoBean bean) {
                // An answer with an empty account counts as not bound.
                if (TextUtils.isEmpty(bean.getAccount())) {
                    listener.onNotBound();
                } else {
                    listener.onBound(bean);
                }
            }

            @Override
            public void error(int code, String msg) {
                // Every error code counts as not bound, so callers cannot tell a failed look-up
                // from no account.
                listener.onNotBound();
            }
        });
    }
}
