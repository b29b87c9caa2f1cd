package com.drasavio.entity.liveOrder;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * A page of live-goods orders.
 */
public class AliOrderListEntity extends BaseEntity {

    private List<AliOrderInfoBean> list;

    public List<AliOrderInfoBean> getList() {
        return list;
    }

    /**
     * One order.
     */
    public static class AliOrderInfoBean {
        private String order_sn;
        private String createtime;
        private String order_amount;

        public String getOrder_sn() {
            return order_sn;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getOrder_amount() {
            return order_amount;
        }
    }
}
