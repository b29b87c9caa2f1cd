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
     * One order, with the fields of an order's detail; order_layer 1 (live goods) unless the reply says
     * another layer (3 custom shop).
     */
    public static class AliOrderInfoBean extends AliOrderInfoEntity {

        /**
         * The initial value stays when the reply omits order_layer, so such orders read as live
         * goods.
         */
        private int order_layer = 1;

        public int getOrder_layer() {
            return order_layer;
        }
    }
}
