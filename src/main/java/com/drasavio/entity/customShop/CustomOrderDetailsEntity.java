/*
 * Describes one custom shop order: status codes, time limits, receiver address, shop, goods lines,
 * money breakdown, order numbers and times. Goods come in two shapes. goods_list holds
 * CustomGoodsNewBean lines, which carry each line's refund state and ids. info holds
 * CustomGoodsBean lines, which are Serializable and are the type CustomOrderRefundDetailsEntity
 * reuses for its goods. Every field is read through a getter only; unfilled ints and longs read 0,
 * and unfilled strings and lists read null.
 */
package com.drasavio.entity.customShop;

import com.commonlib.entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * An order of the custom shop.
 */
public class CustomOrderDetailsEntity extends BaseEntity {

    /**
     * A numeric state that reads 0 when unfilled, so an absent state cannot be told apart from a
     * real 0.
     */
    private int order_status;
    private int third_in;
    /**
     * payTimeout and receiveTimeOut are longs, so they can be counted down without parsing; each
     * reads 0 when unfilled.
     */
    private long payTimeout;
    private long receiveTimeOut;
    private String shop_chat_url;
    /**
     * upgrade_goods and is_live are int flags, so an absent flag reads 0, the same as off.
     */
    private int upgrade_goods;
    private String receiver_name;
    /**
     * A String, so leading zeros and symbols in the number are kept as sent.
     */
    private String receiver_mobile;
    /**
     * receiver_pro, receiver_city, receiver_district and receiver_address are separate strings,
     * and any of them may be null, so guard each one when joining them into a single address line.
     */
    private String receiver_pro;
    private String receiver_city;
    private String receiver_district;
    private String receiver_address;
    private String shop_id;
    private String shop_name;
    private List<CustomGoodsNewBean> goods_list;
    private int is_live;
    /**
     * goods_money, shipping_money, order_money, pay_money, shop_credit_money, shop_coupon_money
     * and score_money are all Strings. Parse them before summing, for example with BigDecimal,
     * where "12.50" plus "6.00" gives 18.50; an empty or null value throws when parsed.
     */
    private String goods_money;
    private String shipping_money;
    private String order_money;
    private String pay_money;
    private String shop_credit_money;
    private String shop_coupon_money;
    private String score_money;
    private String remarks;
    private String order_no;
    private String out_trade_no;
    /**
     * create_time is a String while payTime and deliverTime are longs, so comparing the three
     * times needs create_time converted first.
     */
    private String create_time;
    private long payTime;
    private long deliverTime;
    /**
     * The order-level refund state, separate from the refund_status on each CustomGoodsNewBean
     * line; this class keeps no link between them.
     */
    private int refund_status;
    /**
     * May be null even when goods_list is filled, since the two lists are filled independently.
     */
    private List<CustomGoodsBean> info;

    public int getOrder_status() {
        return order_status;
    }

    public int getThird_in() {
        return third_in;
    }

    public long getPayTimeout() {
        return payTimeout;
    }

    public long getReceiveTimeOut() {
        return receiveTimeOut;
    }

    public String getShop_chat_url() {
        return shop_chat_url;
    }

    public int getUpgrade_goods() {
        return upgrade_goods;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public String getReceiver_mobile() {
        return receiver_mobile;
    }

    public String getReceiver_pro() {
        return receiver_pro;
    }

    public String getReceiver_city() {
        return receiver_city;
    }

    public String getReceiver_district() {
        return receiver_district;
    }

    public String getReceiver_address() {
        return receiver_address;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public List<CustomGoodsNewBean> getGoods_list() {
        return goods_list;
    }

    public int getIs_live() {
        return is_live;
    }

    public String getGoods_money() {
        return goods_money;
    }

    public String getShipping_money() {
        return shipping_money;
    }

    public String getOrder_money() {
        return order_money;
    }

    public String getPay_money() {
        return pay_money;
    }

    public String getShop_credit_money() {
        return shop_credit_money;
    }

    public String getShop_coupon_money() {
        return shop_coupon_money;
    }

    public String getScore_money() {
        return score_money;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getCreate_time() {
        return create_time;
    }

    public long getPayTime() {
        return payTime;
    }

    public long getDeliverTime() {
        return deliverTime;
    }

    public int getRefund_status() {
        return refund_status;
    }

    public List<CustomGoodsBean> getInfo() {
        return info;
    }

    /**
     * One goods line (handed on with the order to the refund pages).
     */
    public static class CustomGoodsBean implements Serializable {

        /**
         * Because the class is Serializable and every field is a String, its instances serialize
         * as they are; adding a field of a non-serializable type would make writing them fail with
         * NotSerializableException.
         */
        private String goods_id;
        private String goods_picture;
        private String goods_name;
        private String sku_name;
        /**
         * unit_price and buy_num are both strings, so a line total needs parsing: "9.90" times "3"
         * gives 29.70.
         */
        private String unit_price;
        private String buy_num;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_picture() {
            return goods_picture;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getSku_name() {
            return sku_name;
        }

        public String getUnit_price() {
            return unit_price;
        }

        public String getBuy_num() {
            return buy_num;
        }
    }

    /**
     * One goods line of the new order page.
     */
    public static class CustomGoodsNewBean {

        /**
         * Unlike CustomGoodsBean, this class is not Serializable, so its instances cannot be
         * written to a Java serialization stream as they are.
         */
        private String goods_picture;
        private String goods_name;
        private String buy_num;
        private String sku_name;
        private String unit_price;
        /**
         * refund_type and refund_status are ints that read 0 when unfilled, the same as a real 0
         * code.
         */
        private int refund_type;
        private int refund_status;
        /**
         * id and delivery_id are strings, passed on as given without numeric parsing.
         */
        private String id;
        private String delivery_id;

        public String getGoods_picture() {
            return goods_picture;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getBuy_num() {
            return buy_num;
        }

        public String getSku_name() {
            return sku_name;
        }

        public String getUnit_price() {
            return unit_price;
        }

        public int getRefund_type() {
            return refund_type;
        }

        public int getRefund_status() {
            return refund_status;
        }

        public String getId() {
            return id;
        }

        public String getDelivery_id() {
            return delivery_id;
        }
    }
}
