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
    }
}
