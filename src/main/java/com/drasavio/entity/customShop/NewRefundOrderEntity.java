package com.drasavio.entity.customShop;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * The refund of one goods line of a custom shop order, as the new-style refund pages show it: the line,
 * the refund, its steps and the shop's return address.
 */
public class NewRefundOrderEntity extends BaseEntity {

    private int refund_status;
    private String refund_status_text;
    private long lasttime;
    private OrderGoodsBean order_goods;
    private RefundBean refund;
    private List<RefundLogBean> refund_log;
    private ShopBean shop;

    public int getRefund_status() {
        return refund_status;
    }

    public String getRefund_status_text() {
        return refund_status_text;
    }

    public long getLasttime() {
        return lasttime;
    }

    public OrderGoodsBean getOrder_goods() {
        return order_goods;
    }

    public RefundBean getRefund() {
        return refund;
    }

    public List<RefundLogBean> getRefund_log() {
        return refund_log;
    }

    public ShopBean getShop() {
        return shop;
    }

    /**
     * Inherits Serializable and every field from CustomOrderDetailsEntity.CustomGoodsBean, and
     * adds none.
     */
    public static class OrderGoodsBean extends CustomOrderDetailsEntity.CustomGoodsBean {
    }

    /**
     * Adds only id to the refund fields of CustomOrderRefundDetailsEntity.RefundBean.
     */
    public static class RefundBean extends CustomOrderRefundDetailsEntity.RefundBean {

        private String id;

        public String getId() {
            return id;
        }
    }

    /**
     * Adds no fields. Each type is kept distinct from its parent, so the two entities do not share
     * a nested class name.
     */
    public static class RefundLogBean extends CustomOrderRefundDetailsEntity.RefundLogBean {
    }

    public static class ShopBean extends CustomOrderRefundDetailsEntity.ShopBean {
    }
}
