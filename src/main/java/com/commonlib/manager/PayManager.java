package com.commonlib.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.commonlib.entity.PayInfoBean;
import com.commonlib.entity.eventbus.PayResultMsg;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * Pays a server-signed order with Alipay or WeChat Pay (through their SDKs). The end of every
 * payment is posted as a {@link PayResultMsg} (result {@link #PAY_SUCCESS}, {@link #PAY_CANCEL} or
 * {@link #PAY_FAIL} with a message) and, when a listener is given, told to it too, on the main
 * thread.
 */
public class PayManager {

    public static final int PAY_SUCCESS = 1;
    public static final int PAY_FAIL = 0;
    public static final int PAY_CANCEL = -1;

    /**
     * Results from the Alipay thread come back through this handler, so listeners and event
     * subscribers always run on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Told how a payment ended: {@link #PAY_SUCCESS}, {@link #PAY_CANCEL} or {@link #PAY_FAIL}. */
    public interface PayListener {
        /**
         * A no-op by default, so a caller may pass an empty listener and rely on the PayResultMsg
         * event alone.
         */
        default void onResult(int payResult, String resultMsg) {
        }
    }

    /** Pays the signed Alipay order string (the SDK waits for the user, so off the main thread). */
    public static void payByAlipay(final Context context, final String orderInfo, final PayListener listener) {
        // PayTask needs an Activity to show its pages, so any other Context fails at once without
        // starting the payment.
        if (!(context instanceof Activity) || TextUtils.isEmpty(orderInfo)) {
            finish(PAY_FAIL, "订单信息错误", listener);
            return;
        }
        new Thread(() -> {
            // payV2 blocks until the user leaves the Alipay flow, which is why this runs on its
            // own thread and not on the main one.
            Map<String, String> result = new PayTask((Activity) context).payV2(orderInfo, true);
            String status = result.get("resultStatus");
            String memo = result.get("memo");
            // Only "9000" counts as paid and "6001" as cancelled. Every other status, including a
            // missing one, is a failure that shows the SDK's memo, or the default text when the
            // memo is empty.
            if ("9000".equals(status)) {
                finish(PAY_SUCCESS, "支付成功", listener);
            } else if ("6001".equals(status)) {
                finish(PAY_CANCEL, TextUtils.isEmpty(memo) ? "支付取消" : memo, listener);
            } else {
                finish(PAY_FAIL, TextUtils.isEmpty(memo) ? "支付失败" : memo, listener);
            }
        }).start();
    }

    public static void aliPay(Context context, String orderInfo, PayListener listener) {
        payByAlipay(context, orderInfo, listener);
    }

    /** Sends the signed WeChat Pay order to WeChat, whose answer comes back to the app. */
    public static void payByWeChat(Context context, PayInfoBean payInfo, final PayListener listener) {
        if (payInfo == null) {
            finish(PAY_FAIL, "订单信息错误", listener);
            return;
        }
        // The API object is built and registered with the order's own appid on each payment, so
        // orders from different appids each reach WeChat under their own id.
        final IWXAPI api = WXAPIFactory.createWXAPI(context, payInfo.getAppid());
        api.registerApp(payInfo.getAppid());
        if (!api.isWXAppInstalled()) {
            finish(PAY_FAIL, "未安装微信", listener);
            return;
        }
        PayReq req = new PayReq();
        req.appId = payInfo.getAppid();
        req.partnerId = payInfo.getPartnerid();
        req.prepayId = payInfo.getPrepayid();
        req.nonceStr = payInfo.getNoncestr();
        req.timeStamp = payInfo.getTimestamp();
        req.packageValue = payInfo.getPackageX();
        req.sign = payInfo.getSign();
        // sendReq returning false means WeChat was not opened, so the payment ends here as a
        // failure.
        if (!api.sendReq(req)) {
            finish(PAY_FAIL, "无法打开微信", listener);
            return;
        }
        // WeChat answers through the intent it starts the app with; handed to the handler here.
        MAIN.post(() -> api.handleIntent(new Intent(), new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq baseReq) {
            }

            @Override
            public void onResp(BaseResp resp) {
                if (resp.errCode == BaseResp.ERR_OK) {
                    finish(PAY_SUCCESS, "支付成功", listener);
                } else if (resp.errCode == BaseResp.ERR_USER_CANCEL) {
                    finish(PAY_CANCEL, "支付取消", listener);
                } else {
                    finish(PAY_FAIL, TextUtils.isEmpty(resp.errStr) ? "支付失败" : resp.errStr, listener);
                }
            }
        }));
    }

    public static void wxPay(Context context, PayInfoBean payInfo, PayListener listener) {
        payByWeChat(context, payInfo, listener);
    }

    /**
     * Always posted to the main thread, even when called from it, so the listener runs after the
     * caller returns. The event goes out first and the listener is called second.
     */
    private static void finish(final int result, final String msg, final PayListener listener) {
        MAIN.post(() -> {
            EventBusManager.getInstance().post(new PayResultMsg(result, msg));
            if (listener != null) {
                listener.onResult(result, msg);
            }
        });
    }
}
