package com.drasavio.entity;

import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.common.RouteInfoBean;

import java.util.List;

/**
 * The order menu: its entries (each a route to an order list, with its name) and the switches of the
 * page (find_order 1: the "find a lost order" bar shows).
 */
public class OrderConfigEntity extends BaseEntity {

    private CfgBean cfg;
    private List<RouteInfoBean> list;

    /**
     * null when the reply has no cfg object; check it before calling getFind_order.
     */
    public CfgBean getCfg() {
        return cfg;
    }

    public List<RouteInfoBean> getList() {
        return list;
    }

    /** The page's switches. */
    public static class CfgBean {

        /**
         * 1 shows the bar; a missing key reads as 0.
         */
        private int find_order;

        public int getFind_order() {
            return find_order;
        }
    }
}
