package com.drasavio.entity.home;

import com.commonlib.entity.BaseEntity;
import com.drasavio.entity.commodity.CommodityListEntity;

import java.util.List;

/**
 * The goods of an ad slot, shown as a header grid above the ranking and the time-limited buys.
 */
public class AdListEntity extends BaseEntity {

    /**
     * Null when the reply carries no list; treat that like an empty grid.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One goods as the home lists give it: the goods list's fields, its real price final_price (coupon_price
     * is the coupon here) and its coupon; the ranking's and the time-limited buys' goods add their own fields.
     */
    public static class ListBean extends CommodityListEntity.CommodityInfo {
        /**
         * final_price is the price to show. In this type the inherited coupon_price is the
         * coupon's value, not a price.
         */
        private String final_price;
        private String coupon_link;
        private String coupon_id;

        public String getFinal_price() {
            return final_price;
        }

        public String getCoupon_link() {
            return coupon_link;
        }

        public String getCoupon_id() {
            return coupon_id;
        }
    }
}
