/*
 * Gathers what a share page needs about one goods item: texts, picture, coupon, links, commission,
 * ids and the full CommodityInfoBean. Unlike the read-only response entities, most fields have
 * setters, so a caller can fill or change the object before passing it on. It implements
 * Serializable, but writing it out succeeds only if every field's runtime type is serializable
 * too, including the List behind url and the CommodityInfoBean.
 */
package com.drasavio.entity.commodity;

import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.CommodityInfoBean;

import java.io.Serializable;
import java.util.List;

/**
 * What the share page shares of a goods item.
 */
public class CommodityShareEntity extends BaseEntity implements Serializable {

    private String title;
    private String img;
    private String coupon;
    /**
     * Several links rather than one; null until set or filled, so check it before get(0).
     */
    private List<String> url;
    private String shorUrl;
    /**
     * tbPwd, shopWebUrl, snShopId, small_original_id and small_path have getters and no setters,
     * so they keep whatever was filled when the object was built and read null otherwise.
     */
    private String tbPwd;
    private String shopWebUrl;
    private String commission;
    /**
     * An int that reads 0 until it is filled or set.
     */
    private int type;
    private String des;
    private String id;
    private String snShopId;
    private String activityId;
    private String inviteCode;
    private String search_id;
    private String small_original_id;
    private String small_path;
    /**
     * setCommodityInfo stores the given object itself, so later changes made through another
     * reference to it show up here too.
     */
    private CommodityInfoBean commodityInfo;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public List<String> getUrl() {
        return url;
    }

    public void setUrl(List<String> url) {
        this.url = url;
    }

    public String getShorUrl() {
        return shorUrl;
    }

    public void setShorUrl(String shorUrl) {
        this.shorUrl = shorUrl;
    }

    public String getTbPwd() {
        return tbPwd;
    }

    public String getShopWebUrl() {
        return shopWebUrl;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSnShopId() {
        return snShopId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getSearch_id() {
        return search_id;
    }

    public void setSearch_id(String search_id) {
        this.search_id = search_id;
    }

    public String getSmall_original_id() {
        return small_original_id;
    }

    public String getSmall_path() {
        return small_path;
    }

    public CommodityInfoBean getCommodityInfo() {
        return commodityInfo;
    }

    public void setCommodityInfo(CommodityInfoBean commodityInfo) {
        this.commodityInfo = commodityInfo;
    }
}
