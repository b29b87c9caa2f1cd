/*
 * Holds one goods item's fields as strings and flags, filled through setters and read through
 * getters by lists and the goods page. Because it extends BaseModuleEntity, each item carries a
 * view_type that a list can use to choose the item's layout. Implementing Serializable lets the
 * item go through Java serialization. BaseModuleEntity itself is not Serializable, so view_type is
 * not written out. A deserialized copy gets view_type from that class's no-arg constructor, which
 * leaves it 0.
 */
package com.commonlib.entity;

import java.io.Serializable;

/**
 * One goods item as lists and the goods page show it.
 */
public class CommodityInfoBean extends BaseModuleEntity implements Serializable {

    /**
     * commodityId and storeId are strings, so ids must be compared with equals, not ==.
     */
    private String commodityId;
    private String name;
    private String subTitle;
    private String picUrl;
    /**
     * Prices, brokerage, coupon and sales count are kept as the strings they arrive as, and
     * nothing here parses them. A caller doing arithmetic must parse them itself and handle null,
     * empty or non-numeric text.
     */
    private String brokerage;
    private String introduce;
    private String coupon;
    private String originalPrice;
    private String realPrice;
    private String salesNum;
    private String storeName;
    private String storeId;
    private String couponUrl;
    private String videoid;
    /**
     * is_video is a String, not a boolean, so any test of it is a string comparison. A null value
     * must be handled before calling equals on it.
     */
    private String is_video;
    private String video_link;
    /**
     * Coupon start and end times are plain strings; no date parsing or range check happens here.
     */
    private String couponStartTime;
    private String couponEndTime;
    private String activityId;
    private String discount;
    private String brokerageDes;
    private String search_id;
    /**
     * is_custom stays 0 unless the source or setIs_custom sets it.
     */
    private int is_custom;
    private String member_price;
    private String upgrade_go;
    private String upgrade_money;
    private String upgrade_msg;
    /**
     * native_url is held exactly as received; this class neither opens nor checks it.
     */
    private String native_url;
    /**
     * showSubTitle, webType and collect stay false, 0 and false until their setters are called.
     */
    private boolean showSubTitle;
    private int webType;
    private boolean collect;

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getBrokerage() {
        return brokerage;
    }

    public void setBrokerage(String brokerage) {
        this.brokerage = brokerage;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(String realPrice) {
        this.realPrice = realPrice;
    }

    public String getSalesNum() {
        return salesNum;
    }

    public void setSalesNum(String salesNum) {
        this.salesNum = salesNum;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getCouponUrl() {
        return couponUrl;
    }

    public void setCouponUrl(String couponUrl) {
        this.couponUrl = couponUrl;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getIs_video() {
        return is_video;
    }

    public void setIs_video(String is_video) {
        this.is_video = is_video;
    }

    public String getVideo_link() {
        return video_link;
    }

    public void setVideo_link(String video_link) {
        this.video_link = video_link;
    }

    public String getCouponStartTime() {
        return couponStartTime;
    }

    public void setCouponStartTime(String couponStartTime) {
        this.couponStartTime = couponStartTime;
    }

    public String getCouponEndTime() {
        return couponEndTime;
    }

    public void setCouponEndTime(String couponEndTime) {
        this.couponEndTime = couponEndTime;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setBrokerageDes(String brokerageDes) {
        this.brokerageDes = brokerageDes;
    }

    public String getSearch_id() {
        return search_id;
    }

    public void setSearch_id(String search_id) {
        this.search_id = search_id;
    }

    public int getIs_custom() {
        return is_custom;
    }

    public void setIs_custom(int is_custom) {
        this.is_custom = is_custom;
    }

    public String getMember_price() {
        return member_price;
    }

    public void setMember_price(String member_price) {
        this.member_price = member_price;
    }

    public void setUpgrade_go(String upgrade_go) {
        this.upgrade_go = upgrade_go;
    }

    public String getUpgrade_money() {
        return upgrade_money;
    }

    public void setUpgrade_money(String upgrade_money) {
        this.upgrade_money = upgrade_money;
    }

    public String getUpgrade_msg() {
        return upgrade_msg;
    }

    public void setUpgrade_msg(String upgrade_msg) {
        this.upgrade_msg = upgrade_msg;
    }

    public String getNative_url() {
        return native_url;
    }

    public void setNative_url(String native_url) {
        this.native_url = native_url;
    }

    /**
     * The boolean getters use the is- prefix, which JavaBean tools map back to the properties
     * showSubTitle and collect.
     */
    public boolean isShowSubTitle() {
        return showSubTitle;
    }

    public void setShowSubTitle(boolean showSubTitle) {
        this.showSubTitle = showSubTitle;
    }

    public int getWebType() {
        return webType;
    }

    public void setWebType(int webType) {
        this.webType = webType;
    }

    public boolean isCollect() {
        return collect;
    }

    /**
     * setCollect changes only this object's flag and makes no call of its own.
     */
    public void setCollect(boolean collect) {
        this.collect = collect;
    }
}
