package com.commonlib.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.commonlib.util.ToastUtils;

/**
 * Taobao through Alibaba Baichuan: the user's Taobao sign-in (authorization) and opening goods.
 * Goods open in the Taobao app when it is installed ("in app" variants), otherwise as a web page
 * in the phone's browser.
 */
public class AlibcManager {

    private static final String TAOBAO_PACKAGE = "com.taobao.taobao";
    private static final String ITEM_URL = "https://item.taobao.com/item.htm?id=";

    private final Context context;

    /** Told how a Taobao sign-in went: {@link #onSuccess()} signed in, {@link #onFailure()} failed. */
    public interface OnLoginCallback {
        default void onSuccess() {
        }

        default void onFailure() {
        }
    }

    private AlibcManager(Context context) {
        this.context = context;
    }

    /**
     * Makes a new manager on every call, holding the given context.
     */
    public static AlibcManager getInstance(Context context) {
        return new AlibcManager(context);
    }

    /** Whether the user is signed in to Taobao. */
    public boolean isLogin() {
        return AlibcLogin.getInstance().isLogin();
    }

    /** Signs the user in to Taobao. */
    public void login(final OnLoginCallback callback) {
        AlibcLogin.getInstance().showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int code, String userId, String nick) {
                // The code, user id and nick are dropped. Callers learn only success or failure.
                callback.onSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure();
            }
        });
    }

    /** Signs the user out of Taobao. */
    public void logout(AlibcLoginCallback callback) {
        AlibcLogin.getInstance().logout(callback);
    }

    public void openByUrl(String url) {
        open(url, false);
    }

    public void openById(String goodsId) {
        // A null id gives a url ending in "id=null". The url is never empty, so open() shows no
        // empty-address toast.
        open(ITEM_URL + goodsId, false);
    }

    public void openInAppByUrl(String url) {
        open(url, true);
    }

    public void openInAppById(String goodsId) {
        open(ITEM_URL + goodsId, true);
    }

    private void open(String url, boolean inTaobao) {
        // An empty or null url shows a toast and opens nothing.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast(context, "商品地址为空");
            return;
        }
        // NEW_TASK lets a non-activity context start the page.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With inTaobao false or the Taobao app missing, no package is set, so the system picks a
        // handler, usually the browser.
        if (inTaobao && context.getPackageManager().getLaunchIntentForPackage(TAOBAO_PACKAGE) != null) {
            intent.setPackage(TAOBAO_PACKAGE);
        }
        // startActivity throws ActivityNotFoundException, a RuntimeException, when nothing handles
        // the url. It is caught so a toast shows instead.
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            ToastUtils.showToast(context, "无法打开商品页面");
        }
    }
}
