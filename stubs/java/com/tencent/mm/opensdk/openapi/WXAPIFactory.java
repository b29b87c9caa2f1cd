package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat open SDK (not rebuilt): WeChat Pay is billing, and WeChat is not installed
 * here, so nothing is paid: {@link IWXAPI#isWXAppInstalled()} is false and a request is not sent.
 * Only a test may set {@link #nextPayErrCode} (0 paid, -2 cancelled): WeChat then counts as
 * installed, the next request is sent, and the next {@link IWXAPI#handleIntent} answers it with that
 * code. Nothing in the app sets it.
 */
public class WXAPIFactory {
    /** Test hook: the errCode of the next answer; null means WeChat is not installed. */
    public static Integer nextPayErrCode;

    private static BaseResp pending;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return nextPayErrCode != null;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (nextPayErrCode == null) {
                    return false;
                }
                pending = new BaseResp(nextPayErrCode);
                nextPayErrCode = null;
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // The intent is ignored, so any call answers the last request sent, which the SDK
                // reads from the intent instead.
                if (pending == null) {
                    return false;
                }
                BaseResp resp = pending;
                pending = null;
                handler.onResp(resp);
                return true;
            }
        };
    }
}
