/*
 * Holds a brand's goods from a reply, nested as list then items: the reply's list is one object
 * wrapping the items array, not an array itself. Each item keeps its prices, sales, coupon amount,
 * coupon link and coupon times as strings, so display code can show them as sent but must parse
 * them to compute. upgrade_earn_msg reuses a bean from the common library.
 */
package com.drasavio.entity.home;

import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.UpgradeEarnMsgBean;

import java.util.List;

/**
 * A brand's goods.
 */
public class BrandDetailEntity extends BaseEntity {

    /**
     * A single ListBean, not a list; the goods are reached by getList().getItems(), and either
     * step is null if the reply omits it.
     */
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    /**
     * The brand's goods list.
     */
    public static class ListBean {
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * A goods of the brand; shoptype "B" is a Tmall shop.
         */
        public static class ItemsBean {
            private String itemid;
            private String itemtitle;
            private String itemshorttitle;
            private String itempic;
            private String itemdesc;
            /**
             * itemprice, itemendprice and fan_price are separate text prices; nothing here relates
             * them or checks that one is below another.
             */
            private String itemprice;
            private String itemendprice;
            private String itemsale;
            private String couponmoney;
            private String couponurl;
            /**
             * Coupon start and end times are kept as text in whatever format the reply uses;
             * compare them only after parsing.
             */
            private String couponstarttime;
            private String couponendtime;
            private String activity_id;
            private String fan_price;
            private String shopname;
            private String shopid;
            /**
             * shoptype is a String, so a check against "B" must use equals rather than ==.
             */
            private String shoptype;
            /**
             * Null when the reply carries no earnings message, so callers must check before
             * reading from it.
             */
            private UpgradeEarnMsgBean upgrade_earn_msg;

            public String getItemid() {
                return itemid;
            }

            public String getItemtitle() {
                return itemtitle;
            }

            public String getItemshorttitle() {
                return itemshorttitle;
            }

            public String getItempic() {
                return itempic;
            }

            public String getItemdesc() {
                return itemdesc;
            }

            public String getItemprice() {
                return itemprice;
            }

            public String getItemendprice() {
                return itemendprice;
            }

            public String getItemsale() {
                return itemsale;
            }

            public String getCouponmoney() {
                return couponmoney;
            }

            public String getCouponurl() {
                return couponurl;
            }

            public String getCouponstarttime() {
                return couponstarttime;
            }

            public String getCouponendtime() {
                return couponendtime;
            }

            public String getActivity_id() {
                return activity_id;
            }

            public String getFan_price() {
                return fan_price;
            }

            public String getShopname() {
                return shopname;
            }

            public String getShopid() {
                return shopid;
            }

            public String getShoptype() {
                return shoptype;
            }

            public UpgradeEarnMsgBean getUpgrade_earn_msg() {
                return upgrade_earn_msg;
            }
        }
    }
}
