package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay payment SDK (not rebuilt): billing. Nothing is paid here, so a payment
 * answers "6001" (cancelled by the user) in "resultStatus". Only a test may set
 * {@link #nextResultStatus} (e.g. "9000", paid) for the next payment; nothing in the app sets it.
 */
public class PayTask {
    /** Test hook: the "resultStatus" of the next payment only; null answers cancelled. */
    public static String nextResultStatus;

    public PayTask(Activity activity) {
    }

    /** Pays the signed order; answers at once (the SDK blocks its calling thread until it ends). */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = nextResultStatus != null ? nextResultStatus : "6001";
        nextResultStatus = null;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "6001".equals(status) ? "用户取消" : "");
        return result;
    }
}
