package com.drasavio.ui.liveOrder.Utils;

import android.content.Context;

import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.ToastUtils;
import com.drasavio.entity.zongdai.AgentPayCfgEntity;
import com.drasavio.manager.RequestManager;

/**
 * Asks the server which pay ways are on before an order is paid; a failed request shows its
 * message and offers none.
 */
public class ShoppingPayUtils {

    /** Told whether Alipay and WeChat Pay are on. */
    public interface OnPayTypeListener {
        /**
         * Called by requestPayType. By default it forwards to onPayType, so a listener may
         * override either one.
         */
        default void onResult(boolean aliPay, boolean wxPay) {
            onPayType(aliPay, wxPay);
        }

        default void onPayType(boolean aliPay, boolean wxPay) {
        }
    }

    public static void requestPayType(final Context context, final OnPayTypeListener listener) {
        RequestManager.payCfg(new SimpleHttpCallback<AgentPayCfgEntity>(context) {
            @Override
            public void success(AgentPayCfgEntity entity) {
                listener.onResult(entity.isAlipay_switch(), entity.isWxpay_switch());
            }

            @Override
            public void error(int code, String msg) {
                // On failure the listener is not called at all.
                ToastUtils.showToast(context, msg);
            }
        });
    }

    /**
     * Same as requestPayType.
     */
    public static void checkPayType(Context context, OnPayTypeListener listener) {
        requestPayType(context, listener);
    }
}
