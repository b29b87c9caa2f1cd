package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat open SDK (not rebuilt): the app's line to WeChat (see
 * {@link WXAPIFactory} for how the stand-in answers).
 */
public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** Sends a request to WeChat; false when it could not be sent. */
    boolean sendReq(BaseReq req);

    /** Hands WeChat's answer, brought back to the app by an intent, to the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
