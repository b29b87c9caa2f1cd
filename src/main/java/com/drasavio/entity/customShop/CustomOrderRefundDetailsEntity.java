/*
 * Gathers the data a refund page shows for one custom shop order. The goods reuse
 * CustomOrderDetailsEntity.CustomGoodsBean, so both entities share one goods shape. The nested
 * ShopBean, RefundBean and RefundLogBean hold the return address, the refund request and its log.
 * Every field has only a getter; unfilled numbers read 0, and unfilled strings, lists and nested
 * objects read null.
 */
package com.drasavio.entity.customShop;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * The refund of a custom shop order: the order's goods, money and state, the shop that takes the goods
 * back, the refund applied for and its steps so far.
 */
public class CustomOrderRefundDetailsEntity extends BaseEntity {

    /**
     * Each item is a CustomGoodsBean, so any change to that class changes these items too.
     */
    private List<CustomOrderDetailsEntity.CustomGoodsBean> goods;
    /**
     * refund_status and refund_status_text arrive as separate fields, and nothing here keeps them
     * in step, so branch on the number and show the text.
     */
    private int refund_status;
    private String refund_status_text;
    /**
     * May be null, for example when the refund was not rejected or the value was not sent.
     */
    private String reject_reason;
    private int order_status;
    private int refund_type;
    private int third_in;
    /**
     * A long that reads 0 when unfilled, which cannot be told apart from a real 0.
     */
    private long lasttime;
    private String order_no;
    private String out_trade_no;
    private String order_money;
    private String shop_chat_url;
    /**
     * shop and refund may each be null; read their fields only after a null check.
     */
    private ShopBean shop;
    private RefundBean refund;
    /**
     * Steps in the order the list holds them; this class does not sort them by createtime.
     */
    private List<RefundLogBean> refund_log;

    public List<CustomOrderDetailsEntity.CustomGoodsBean> getGoods() {
        return goods;
    }

    public int getRefund_status() {
        return refund_status;
    }

    public String getRefund_status_text() {
        return refund_status_text;
    }

    public String getReject_reason() {
        return reject_reason;
    }

    public int getOrder_status() {
        return order_status;
    }

    public int getRefund_type() {
        return refund_type;
    }

    public int getThird_in() {
        return third_in;
    }

    public long getLasttime() {
        return lasttime;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getOrder_money() {
        return order_money;
    }

    public String getShop_chat_url() {
        return shop_chat_url;
    }

    public ShopBean getShop() {
        return shop;
    }

    public RefundBean getRefund() {
        return refund;
    }

    public List<RefundLogBean> getRefund_log() {
        return refund_log;
    }

    /** The shop's return address. */
    public static class ShopBean {

        private String shop_man;
        /**
         * A String, so leading zeros and symbols in the number are kept as sent.
         */
        private String shop_tel;
        private String shop_city;
        private String shop_address;

        public String getShop_man() {
            return shop_man;
        }

        public String getShop_tel() {
            return shop_tel;
        }

        public String getShop_city() {
            return shop_city;
        }

        public String getShop_address() {
            return shop_address;
        }
    }

    /** The refund applied for: type 1 money only, 2 goods returned; the goods' state and the reason picked. */
    public static class RefundBean {

        /**
         * Reads 0 when unfilled, which is neither 1 nor 2, so code choosing between the two refund
         * kinds needs a branch for it.
         */
        private int type;
        /**
         * A String; parse it before comparing it with order_money, for example "30.00" against
         * "45.50".
         */
        private String refund_money;
        private String describe;
        /**
         * cargo_status and reason_id are strings while type is an int, so compare them as text,
         * not as numbers.
         */
        private String cargo_status;
        private String cargo_desc;
        private String reason_id;
        private String reason_desc;
        /**
         * The voucher pictures, returned as stored; null rather than empty when none were sent.
         */
        private List<String> vouchers;
        /**
         * A raw string in whatever form it arrives, unlike the long lasttime of the enclosing
         * entity.
         */
        private String createtime;
        private String refund_tips;

        public int getType() {
            return type;
        }

        public String getRefund_money() {
            return refund_money;
        }

        public String getDescribe() {
            return describe;
        }

        public String getCargo_status() {
            return cargo_status;
        }

        public String getCargo_desc() {
            return cargo_desc;
        }

        public String getReason_id() {
            return reason_id;
        }

        public String getReason_desc() {
            return reason_desc;
        }

        public List<String> getVouchers() {
            return vouchers;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getRefund_tips() {
            return refund_tips;
        }
    }

    /** One step of a refund: what happened and when. */
    public static class RefundLogBean {

        /**
         * Text of one step, with its createtime as a string; either may be null.
         */
        private String content;
        private String createtime;

        public String getContent() {
            return content;
        }

        public String getCreatetime() {
            return createtime;
        }
    }
}
