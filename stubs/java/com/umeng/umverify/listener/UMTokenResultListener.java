package com.umeng.umverify.listener;

/**
 * Stand-in for the Umeng one-click login SDK (not rebuilt): told of the login token, or why there
 * is none, as a JSON text (see {@link com.umeng.umverify.model.UMTokenRet}).
 */
public interface UMTokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
