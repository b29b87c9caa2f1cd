/*
 * Holds a page of goods-video entries as parsed data. Each nested entry keeps all its fields as
 * strings, including its prices, coupon amount and commission, and offers only getters.
 * CustomDouQuanEntity reuses the nested entry type for its list, so changing a field here changes
 * what both entities carry.
 */
package com.drasavio.entity;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * A page of goods videos.
 */
public class DouQuanBean extends BaseEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One goods video.
     */
    public static class ListBean {

        private String itemdesc;
        private String itemid;
        private String activityid;
        private String itemtitle;
        private String itempic_url;
        private String dy_video_url;
        private String itemshorttitle;
        /**
         * The original price, final price, coupon amount and commission are all strings. Callers
         * must parse them before doing any arithmetic, and must cope with a null or non-numeric
         * value.
         */
        private String itemprice;
        private String itemendprice;
        private String couponmoney;
        private String tkmoney;

        public String getItemdesc() {
            return itemdesc;
        }

        public String getItemid() {
            return itemid;
        }

        public String getActivityid() {
            return activityid;
        }

        public String getItemtitle() {
            return itemtitle;
        }

        public String getItempic_url() {
            return itempic_url;
        }

        public String getDy_video_url() {
            return dy_video_url;
        }

        public String getItemshorttitle() {
            return itemshorttitle;
        }

        public String getItemprice() {
            return itemprice;
        }

        public String getItemendprice() {
            return itemendprice;
        }

        public String getCouponmoney() {
            return couponmoney;
        }

        public String getTkmoney() {
            return tkmoney;
        }
    }
}
