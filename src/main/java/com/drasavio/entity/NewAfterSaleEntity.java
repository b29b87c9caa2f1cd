package com.drasavio.entity;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * A page of the user's after-sale requests.
 */
public class NewAfterSaleEntity extends BaseEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /** One request: the order and goods it is for, the amount asked back and how far it got. */
    public static class ListBean {

        private String order_sn;
        private String goods_name;
        /**
         * Amount as text; parse it before doing sums.
         */
        private String refund_amount;
        /**
         * A display text for the status; no status code is held here.
         */
        private String refund_status_desc;

        public String getOrder_sn() {
            return order_sn;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getRefund_amount() {
            return refund_amount;
        }

        public String getRefund_status_desc() {
            return refund_status_desc;
        }
    }
}
