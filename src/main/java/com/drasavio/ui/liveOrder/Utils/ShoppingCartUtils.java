package com.drasavio.ui.liveOrder.Utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.PayInfoBean;
import com.commonlib.manager.PayManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.ToastUtils;
import com.drasavio.manager.RequestManager;

/**
 * The order actions of the shop pages, for orders of a layer (1 live goods, 3 custom shop): cancel,
 * delete, confirm received, pay, and adding goods to the cart. A failed action shows the server's
 * message; the listener hears of a done one (of a payment: that it ended, however it ended, since
 * the order's state is then the server's to tell).
 */
public class ShoppingCartUtils {

    /** Pay types of {@link #payOrder(Context, int, String, int, OnSuccessListener)}. */
    public static final int PAY_WECHAT = 1;
    public static final int PAY_ALIPAY = 2;
    /**
     * WeChat Pay for layers where isSupportPay is false. payOrder reads WeChat fields for it, as
     * for 1.
     */
    public static final int PAY_WECHAT_OTHER = 5;

    /** Told the action was done. */
    public interface OnSuccessListener {
        /**
         * Does nothing by default, so callers override it only when they need to hear of it.
         */
        default void onSuccess() {
        }
    }

    /** Whether orders of the layer take WeChat Pay in the app (type 1); others pay it as type 5. */
    public static boolean isSupportPay(int orderLayer) {
        // Only layer 3; layer 1 and any other value give false.
        return orderLayer == 3;
    }

    /** Cancels the unpaid order. */
    public static void cancelOrder(Context context, String orderId, int orderLayer, OnSuccessListener listener) {
        RequestManager.orderCancel(orderId, orderLayer, done(context, "订单已取消", listener));
    }

    /** Deletes the order. */
    public static void deleteOrder(Context context, String orderId, int orderLayer, OnSuccessListener listener) {
        RequestManager.orderDelete(orderId, orderLayer, done(context, "订单已删除", listener));
    }

    /** Confirms the order received. */
    public static void confirmReceipt(Context context, String orderId, int orderLayer, OnSuccessListener listener) {
        RequestManager.orderConfirmReceipt(orderId, orderLayer, done(context, "已确认收货", listener));
    }

    /**
     * Pays the order: the server signs the payment ("orderStr": Alipay's text for
     * {@link #PAY_ALIPAY}, WeChat Pay's fields otherwise) and PayManager pays it.
     */
    public static void payOrder(final Context context, final int payType, String orderId, int orderLayer, final OnSuccessListener listener) {
        RequestManager.orderPay(orderId, payType, orderLayer, new SimpleHttpCallback<BaseEntity>(context) {
            // The raw reply kept by dataJson. success reads "orderStr" from it, not from the
            // parsed entity.
            private String json;

            @Override
            public void dataJson(String raw) {
                json = raw;
            }

            @Override
            public void success(BaseEntity entity) {
                // Told of any pay result, failures and cancels included, so the caller can reload
                // the order from the server.
                PayManager.PayListener ended = new PayManager.PayListener() {
                    @Override
                    public void onResult(int payResult, String resultMsg) {
                        // Called without a null check, so payOrder needs a listener; done allows
                        // null.
                        listener.onSuccess();
                    }
                };
                try {
                    // Any exception while reading the reply, including a missing or malformed one,
                    // ends in the toast, and the listener is never told.
                    JSONObject reply = JSON.parseObject(json);
                    if (payType == PAY_ALIPAY) {
                        PayManager.payByAlipay(context, reply.getString("orderStr"), ended);
                    } else {
                        // Every type but PAY_ALIPAY (1 and 5) is read as WeChat Pay's fields.
                        PayManager.payByWeChat(context, reply.getObject("orderStr", PayInfoBean.class), ended);
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(context, "支付信息错误");
                }
            }

            @Override
            public void error(int code, String msg) {
                ToastUtils.showToast(context, msg);
            }
        });
    }

    /** Puts the goods (spec and quantity) into the cart of the live room it came from. */
    public static void addToCart(Context context, int orderLayer, String goodsId, String specId, int quantity, int fromType, String anchorId) {
        // No listener: adding to the cart only toasts.
        RequestManager.cartAdd(orderLayer, goodsId, specId, quantity, fromType, anchorId, done(context, "已加入购物车", null));
    }

    private static SimpleHttpCallback<BaseEntity> done(final Context context, final String message, final OnSuccessListener listener) {
        return new SimpleHttpCallback<BaseEntity>(context) {
            @Override
            public void success(BaseEntity entity) {
                ToastUtils.showToast(context, message);
                // Null for addToCart, where the toast is all the caller gets.
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void error(int code, String msg) {
                ToastUtils.showToast(context, msg);
            }
        };
    }
}
