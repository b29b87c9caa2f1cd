package com.alibaba.baichuan.trade.biz.login;

/**
 * Stand-in for the Alibaba Baichuan sign-in SDK (not rebuilt): told how a Taobao sign-in or
 * sign-out went.
 */
public interface AlibcLoginCallback {
    void onSuccess(int code, String userId, String nick);

    void onFailure(int code, String msg);
}
