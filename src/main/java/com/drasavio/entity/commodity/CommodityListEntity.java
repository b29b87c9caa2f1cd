/*
 * Carries one page of goods, together with the page's display settings in sector_info, a list of
 * page pictures and its sub-categories. Every field is private, with a getter and no setter, so
 * values only arrive by reflective filling; an unfilled list reads null and an unfilled int reads
 * 0. CommodityTypeListEntity extends this class and adds request_id, and
 * CommodityGoodsLikeListEntity.GoodsLikeInfo extends CommodityInfo, so a change to a field here
 * changes those types as well.
 */
package com.drasavio.entity.commodity;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * A page of goods.
 */
public class CommodityListEntity extends BaseEntity {

    private Sector_infoBean sector_info;
    /**
     * Pictures for the page itself, kept apart from each goods item's own image field; null when
     * not filled.
     */
    private List<String> images;
    /**
     * The goods shown on this page, in the order the list holds them; null rather than empty when
     * absent, so guard before iterating or calling size().
     */
    private List<CommodityInfo> list;
    /**
     * Sub-categories of the page; an item's id is a String, so it is passed on as given without
     * numeric parsing.
     */
    private List<CategoryBean> category;

    public Sector_infoBean getSector_info() {
        return sector_info;
    }

    public List<String> getImages() {
        return images;
    }

    public List<CommodityInfo> getList() {
        return list;
    }

    public List<CategoryBean> getCategory() {
        return category;
    }

    /**
     * A sub-category of the page.
     */
    public static class CategoryBean {

        private String title;
        private String id;
        private String image;

        public String getTitle() {
            return title;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }
    }

    /**
     * One goods item.
     */
    public static class CommodityInfo {

        /**
         * The goods' id on its platform, kept as a String so an id of any length fits without
         * numeric overflow.
         */
        private String origin_id;
        private String title;
        private String sub_title;
        private String image;
        /**
         * Like every price and amount here, a String: parse it before any arithmetic, for example
         * new BigDecimal("19.90") minus new BigDecimal("5") gives 14.90, while an empty or null
         * value throws when parsed.
         */
        private String fan_price;
        private String introduce;
        private String quan_price;
        private String origin_price;
        private String coupon_price;
        private String sales_num;
        /**
         * An int code that reads 0 when unfilled, which cannot be told apart from a real 0.
         */
        private int type;
        /**
         * An int flag that reads 0 both when it is false and when it is absent.
         */
        private int is_collect;
        private String shop_title;
        private String shop_id;
        private String quan_link;
        private String videoid;
        /**
         * Here the video flag is a String, while CommodityTaobaoDetailsEntity keeps is_video as an
         * int, so code handling both must convert one of them.
         */
        private String is_video;
        private String video_link;
        /**
         * The coupon's start and end bounds as raw strings in whatever form they arrive; parse
         * both before comparing them with the current time.
         */
        private String coupon_start_time;
        private String coupon_end_time;
        private String quan_id;
        private String discount;
        private String tkmoney_des;
        private String search_id;
        private int is_custom;
        private String member_price;
        /**
         * Nested per item, so each goods item in a list carries its own upgrade earnings, which
         * may be null.
         */
        private UpgradeEarnMsgBean upgrade_earn_msg;

        public String getOrigin_id() {
            return origin_id;
        }

        public String getTitle() {
            return title;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getImage() {
            return image;
        }

        public String getFan_price() {
            return fan_price;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getQuan_price() {
            return quan_price;
        }

        public String getOrigin_price() {
            return origin_price;
        }

        public String getCoupon_price() {
            return coupon_price;
        }

        public String getSales_num() {
            return sales_num;
        }

        public int getType() {
            return type;
        }

        public int getIs_collect() {
            return is_collect;
        }

        public String getShop_title() {
            return shop_title;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getQuan_link() {
            return quan_link;
        }

        public String getVideoid() {
            return videoid;
        }

        public String getIs_video() {
            return is_video;
        }

        public String getVideo_link() {
            return video_link;
        }

        public String getCoupon_start_time() {
            return coupon_start_time;
        }

        public String getCoupon_end_time() {
            return coupon_end_time;
        }

        public String getQuan_id() {
            return quan_id;
        }

        public String getDiscount() {
            return discount;
        }

        public String getTkmoney_des() {
            return tkmoney_des;
        }

        public String getSearch_id() {
            return search_id;
        }

        public int getIs_custom() {
            return is_custom;
        }

        public String getMember_price() {
            return member_price;
        }

        public UpgradeEarnMsgBean getUpgrade_earn_msg() {
            return upgrade_earn_msg;
        }

        /**
         * What the goods item would earn the user after an upgrade.
         */
        public static class UpgradeEarnMsgBean extends com.commonlib.entity.UpgradeEarnMsgBean {
        }
    }

    /**
     * How the goods page looks.
     */
    public static class Sector_infoBean {

        /**
         * The list layout code; 0 when unfilled.
         */
        private int native_list_type;
        /**
         * is_show_sub_title and is_show_filter are int flags, so an absent flag reads 0, the same
         * as off.
         */
        private int is_show_sub_title;
        private String name;
        private int is_show_filter;
        /**
         * A colour as text; it may be null or empty, so check it before parsing it into a colour.
         */
        private String page_bg_color;

        public int getNative_list_type() {
            return native_list_type;
        }

        public int getIs_show_sub_title() {
            return is_show_sub_title;
        }

        public String getName() {
            return name;
        }

        public int getIs_show_filter() {
            return is_show_filter;
        }

        public String getPage_bg_color() {
            return page_bg_color;
        }
    }
}
