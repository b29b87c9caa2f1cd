package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMPreLoginResultListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAuthRegisterViewConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

/**
 * Stand-in for the Umeng one-click login SDK (not rebuilt): it needs a SIM card and the carrier's
 * network, which are not here. So {@link #checkEnvAvailable()} answers false, and the number fetch
 * and {@link #getLoginToken} fail on the main thread with code {@value #CODE_NO_NETWORK} ("no
 * cellular network"), as that SDK answers without one. It draws no login page. A test may set
 * {@link #testToken}: the environment then counts as available and a login token request succeeds
 * (code "600000") with that token. Nothing in the app sets it.
 */
public class UMVerifyHelper {
    /** Test hook: the token a login answers with; null means no SIM card or cellular network. */
    public static String testToken;

    static final String CODE_NO_NETWORK = "600008";

    private UMTokenResultListener tokenListener;

    private UMVerifyHelper(UMTokenResultListener tokenListener) {
        this.tokenListener = tokenListener;
    }

    public static UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        return new UMVerifyHelper(listener);
    }

    public void setAuthListener(UMTokenResultListener listener) {
        tokenListener = listener;
    }

    public void setAuthSDKInfo(String secret) {
    }

    public void setLoggerEnable(boolean enable) {
    }

    public boolean checkEnvAvailable() {
        return testToken != null;
    }

    /**
     * The timeout is ignored, and the answer is posted at once with an empty vendor, where the SDK
     * names the carrier.
     */
    public void accelerateLoginPage(int timeout, final UMPreLoginResultListener listener) {
        final String token = testToken;
        post(() -> {
            if (token != null) {
                listener.onTokenSuccess("");
            } else {
                listener.onTokenFailed("", failure());
            }
        });
    }

    /**
     * The timeout is ignored here too.
     */
    public void getLoginToken(Context context, int timeout) {
        final String token = testToken;
        final UMTokenResultListener listener = tokenListener;
        post(() -> {
            if (token != null) {
                listener.onTokenSuccess("{\"code\":\"600000\",\"token\":\"" + token + "\"}");
            } else {
                listener.onTokenFailed(failure());
            }
        });
    }

    private static String failure() {
        return "{\"code\":\"" + CODE_NO_NETWORK + "\",\"msg\":\"移动网络未开启\"}";
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void setUIClickListener(UMAuthUIControlClickListener listener) {
    }

    public void setAuthUIConfig(UMAuthUIConfig config) {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void addAuthRegistViewConfig(String id, UMAuthRegisterViewConfig config) {
    }

    /** Hides the login page's wait sign; the stand-in shows none. */
    public void hideLoginLoading() {
    }

    /** Closes the login page; the stand-in shows none. */
    public void quitLoginPage() {
    }
}
