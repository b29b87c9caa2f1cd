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

    private static CheckBeiAnUtils instance;

    /** The screen's side of the check. */
    public interface BeiAnListener {
        /** Whether the screen already knows the user is filed. */
        default boolean a() {
            return isPassed();
        }

        default boolean isPassed() {
            return isChecked();
        }

        default boolean isChecked() {
            return hasBeian();
        }

        default boolean hasBeian() {
            return false;
        }

        /** The check starts. */
        default void b() {
            showLoading();
        }

        default void showLoading() {
            onStart();
        }

        default void onStart() {
        }

        /** The check has its answer. */
        default void c() {
            dismissLoading();
        }

        default void dismissLoading() {
            onFinish();
        }

        default void onFinish() {
        }

        /** The user is filed: the action may go on. */
        default void d() {
            onPassed();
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

    public static synchronized CheckBeiAnUtils a() {
        if (instance == null) {
            instance = new CheckBeiAnUtils();
        }
        return instance;
    }

    public static CheckBeiAnUtils getInstance() {
        return a();
    }

    /** Checks the filing for goods of the platform type. */
    public void a(final Context context, int platformType, final BeiAnListener listener) {
        if ((platformType != TAOBAO && platformType != TMALL) || listener.a()) {
            listener.d();
            return;
        }
        listener.b();
        RequestManager.checkBeian(String.valueOf(TAOBAO), new SimpleHttpCallback<CheckBeianEntity>(context) {
            @Override
            public void success(CheckBeianEntity entity) {
                listener.c();
                if (entity.getNeed_beian() == 0) {
                    listener.d();
                } else {
                    ToastUtils.a(context, "请先完成淘宝授权");
                }
            }

            @Override
            public void error(int code, String msg) {
                listener.c();
                ToastUtils.a(context, msg);
            }
        });
    }

    /** Checks the filing for Taobao goods. */
    public void a(Context context, BeiAnListener listener) {
        a(context, TAOBAO, listener);
    }

    public void check(Context context, BeiAnListener listener) {
        a(context, listener);
    }

    public void check(Context context, int platformType, BeiAnListener listener) {
        a(context, platformType, listener);
    }

    public void checkBeiAn(Context context, int platformType, BeiAnListener listener) {
        a(context, platformType, listener);
    }
}
