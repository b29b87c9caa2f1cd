package com.commonlib.util;

import android.content.Context;

import com.commonlib.entity.CheckBeianEntity;
import com.commonlib.manager.RequestManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;

/**
 * The Taobao filing check that must pass before a user shares or buys Taobao goods: the server
 * says whether the user still needs to be filed (authorize their Taobao account). Goods of other
 * platforms need no filing.
 */
public class CheckBeiAnUtils {

    /** Taobao and Tmall, the platforms that need the filing. */
    private static final int TAOBAO = 1;
    private static final int TMALL = 2;

    /**
     * Created lazily by the synchronized getInstance. It holds no state between checks.
     */
    private static CheckBeiAnUtils instance;

    /** The screen's side of the check. */
    public interface BeiAnListener {
        /**
         * By default isPassed, isChecked and hasBeian all end in false, so every check asks the
         * server. A listener that returns true skips the request.
         */
        default boolean isPassed() {
            return isChecked();
        }

        default boolean isChecked() {
            return hasBeian();
        }

        default boolean hasBeian() {
            return false;
        }

        /**
         * showLoading leads to onStart, dismissLoading to onFinish, and onPassed to onSuccess and
         * then onBeiAnSuccess. A screen may override any link.
         */
        default void showLoading() {
            onStart();
        }

        default void onStart() {
        }

        default void dismissLoading() {
            onFinish();
        }

        default void onFinish() {
        }

        default void onPassed() {
            onSuccess();
        }

        default void onSuccess() {
            onBeiAnSuccess();
        }

        default void onBeiAnSuccess() {
        }
    }

    public static synchronized CheckBeiAnUtils getInstance() {
        if (instance == null) {
            instance = new CheckBeiAnUtils();
        }
        return instance;
    }

    /** Checks the filing for goods of the platform type. */
    public void checkBeiAn(final Context context, int platformType, final BeiAnListener listener) {
        // Other platforms, and listeners that already passed, get onPassed at once, with no
        // loading and no request.
        if ((platformType != TAOBAO && platformType != TMALL) || listener.isPassed()) {
            listener.onPassed();
            return;
        }
        listener.showLoading();
        // The request carries the TAOBAO type for Tmall goods too.
        RequestManager.checkBeian(String.valueOf(TAOBAO), new SimpleHttpCallback<CheckBeianEntity>(context) {
            @Override
            public void success(CheckBeianEntity entity) {
                listener.dismissLoading();
                // need_beian 0 means no filing is needed. Any other value shows the toast, and
                // onPassed is not called.
                if (entity.getNeed_beian() == 0) {
                    listener.onPassed();
                } else {
                    ToastUtils.showToast(context, "请先完成淘宝授权");
                }
            }

            @Override
            public void error(int code, String msg) {
                // Loading ends on both paths. On a destroyed page neither path runs.
                listener.dismissLoading();
                // msg is the server's rsp_msg or the text for a failed connection.
                ToastUtils.showToast(context, msg);
            }
        });
    }

    /** Checks the filing for Taobao goods. */
    public void check(Context context, BeiAnListener listener) {
        checkBeiAn(context, TAOBAO, listener);
    }

    public void check(Context context, int platformType, BeiAnListener listener) {
        checkBeiAn(context, platformType, listener);
    }

}
