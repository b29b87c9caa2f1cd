/*
 * Holds one live-goods order: its goods lines, status codes, timers, ids, times, delivery address
 * and amounts. The class is Serializable, as are its goods lines and its LogisticsBean, so an
 * order can be put into an Intent or Bundle. AliOrderListEntity.AliOrderInfoBean extends this
 * class, so each row of an order list carries the same fields.
 */
package com.drasavio.entity.liveOrder;

import com.commonlib.entity.BaseEntity;
import com.drasavio.entity.customShop.OrderGoodsInfoEntity;

import java.io.Serializable;
import java.util.List;

/**
 * An order of live goods.
 */
public class AliOrderInfoEntity extends BaseEntity implements Serializable {

    private List<OrderGoodsInfoEntity> goods_list;
    /**
     * These are order-level codes; each goods line keeps its own refund_type and refund_status, so
     * the order's value and a line's value are separate fields and can differ.
     */
    private int refund_type;
    private int order_status;
    private int refund_status;
    /**
     * Timer values are longs and read 0 when the reply omits them.
     */
    private long payTimeout;
    private long receiveTimeOut;
    private String anchor_id;
    private int source;
    private String message;
    /**
     * Several identifiers sit side by side: order_sn, ali_sub_order_id, previewOrderId, order_id
     * and id. They are distinct fields, so a caller must pick the one an endpoint expects.
     */
    private String order_sn;
    private String ali_sub_order_id;
    private String createtime;
    private String paytime;
    private String sendtime;
    /**
     * A LogisticsBean copies the address text and default flag but has none of the area ids that
     * AddressListEntity.AddressInfoBean carries.
     */
    private LogisticsBean user_address;
    /**
     * Amounts are text. goods_amount, post_fee and order_amount are not summed or cross-checked
     * here.
     */
    private String goods_amount;
    private String post_fee;
    private String order_amount;
    private String previewOrderId;
    private String order_id;
    private String id;

    public List<OrderGoodsInfoEntity> getGoods_list() {
        return goods_list;
    }

    public int getRefund_type() {
        return refund_type;
    }

    public int getOrder_status() {
        return order_status;
    }

    public int getRefund_status() {
        return refund_status;
    }

    public long getPayTimeout() {
        return payTimeout;
    }

    public long getReceiveTimeOut() {
        return receiveTimeOut;
    }

    public String getAnchor_id() {
        return anchor_id;
    }

    public int getSource() {
        return source;
    }

    public String getMessage() {
        return message;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getAli_sub_order_id() {
        return ali_sub_order_id;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getPaytime() {
        return paytime;
    }

    public String getSendtime() {
        return sendtime;
    }

    public LogisticsBean getUser_address() {
        return user_address;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public String getPost_fee() {
        return post_fee;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getPreviewOrderId() {
        return previewOrderId;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getId() {
        return id;
    }

    /**
     * A delivery address of the order.
     */
    public static class LogisticsBean implements Serializable {

        private String consigner;
        private String mobile;
        private String province;
        private String city;
        private String district;
        private String town;
        private String address;
        private String id;
        /**
         * A missing value reads 0, as in the address list.
         */
        private int is_default;
        private String tag;

        public String getConsigner() {
            return consigner;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getTown() {
            return town;
        }

        public String getAddress() {
            return address;
        }

        public String getId() {
            return id;
        }

        public int getIs_default() {
            return is_default;
        }

        public String getTag() {
            return tag;
        }
    }
}
