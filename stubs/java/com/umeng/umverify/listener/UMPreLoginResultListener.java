package com.umeng.umverify.listener;

/**
 * Stand-in for the Umeng one-click login SDK (not rebuilt): told whether the phone number could be
 * fetched ahead of the login page.
 */
public interface UMPreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String error);
}
