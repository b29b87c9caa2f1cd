package com.alibaba.baichuan.trade.biz.login;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Alibaba Baichuan sign-in SDK (not rebuilt): there is no Taobao account or sign-in
 * service here, so no one is signed in, a sign-in fails on the main thread, and a sign-out (of no
 * one) succeeds.
 */
public class AlibcLogin {
    private static final AlibcLogin INSTANCE = new AlibcLogin();

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return false;
    }

    public void showLogin(final AlibcLoginCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(-1, "淘宝授权不可用"));
    }

    public void logout(final AlibcLoginCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(0, null, null));
    }
}
