package com.drasavio.manager;

import com.commonlib.entity.AppConfigEntity;
import com.commonlib.entity.BaseEntity;
import com.commonlib.model.net.NetManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.drasavio.entity.H5HostEntity;
import com.drasavio.entity.mine.ZFBInfoBean;
import com.drasavio.entity.zongdai.AgentPayCfgEntity;

/**
 * The app's server calls, one line each over {@link NetManager}.
 */
public class RequestManager {

    /** The app config, or a custom page's config when pageId is set. */
    public static void customAppcfg(String pageId, String hash, SimpleHttpCallback<AppConfigEntity> callback) {
        NetManager.post("customAppcfg", AppConfigEntity.class, callback, "id", pageId, "hash", hash);
    }

    /** The pay ways that are on (Alipay, WeChat Pay). */
    public static void payCfg(SimpleHttpCallback<AgentPayCfgEntity> callback) {
        NetManager.post("payCfg", AgentPayCfgEntity.class, callback);
    }

    /** The user's bound Alipay account (empty account when none is bound). */
    public static void zfbInfo(SimpleHttpCallback<ZFBInfoBean> callback) {
        NetManager.post("zfbInfo", ZFBInfoBean.class, callback);
    }

    /** The host of the app's web pages. */
    public static void h5Host(SimpleHttpCallback<H5HostEntity> callback) {
        NetManager.post("h5Host", H5HostEntity.class, callback);
    }

    /** Reports a points task (e.g. "daily_share") done, for its reward. */
    public static void integralScoreTaskDo(String type, SimpleHttpCallback<BaseEntity> callback) {
        NetManager.post("integralScoreTaskDo", BaseEntity.class, callback, "type", type);
    }

    /** Cancels an unpaid order (orderLayer 1 live goods, 3 custom shop). */
    public static void orderCancel(String orderId, int orderLayer, SimpleHttpCallback<BaseEntity> callback) {
        NetManager.post("orderCancel", BaseEntity.class, callback, "order_id", orderId, "order_layer", String.valueOf(orderLayer));
    }

    /** Deletes a closed order from the user's list. */
    public static void orderDelete(String orderId, int orderLayer, SimpleHttpCallback<BaseEntity> callback) {
        NetManager.post("orderDelete", BaseEntity.class, callback, "order_id", orderId, "order_layer", String.valueOf(orderLayer));
    }

    /** Confirms a shipped order received. */
    public static void orderConfirmReceipt(String orderId, int orderLayer, SimpleHttpCallback<BaseEntity> callback) {
        NetManager.post("orderConfirmReceipt", BaseEntity.class, callback, "order_id", orderId, "order_layer", String.valueOf(orderLayer));
    }

    /** The signed payment of an order ("orderStr": Alipay's text for pay type 2, WeChat Pay's fields otherwise). */
    public static void orderPay(String orderId, int payType, int orderLayer, SimpleHttpCallback<BaseEntity> callback) {
        NetManager.post("orderPay", BaseEntity.class, callback, "order_id", orderId, "pay_type", String.valueOf(payType), "order_layer", String.valueOf(orderLayer));
    }

    /** Puts goods (a spec and a quantity) into the live shopping cart. */
    public static void cartAdd(int orderLayer, String goodsId, String specId, int quantity, int fromType, String anchorId, SimpleHttpCallback<BaseEntity> callback) {
        NetManager.post("cartAdd", BaseEntity.class, callback, "order_layer", String.valueOf(orderLayer), "goods_id", goodsId, "spec_id", specId, "quantity", String.valueOf(quantity), "from_type", String.valueOf(fromType), "anchor_id", anchorId);
    }
}
