/*
 * Shared base of the goods detail replies; extending the presale entity brings the presale fields
 * along. All fields are strings or string lists kept as received, each with a getter.
 */
package com.drasavio.entity.commodity;

import java.util.List;

/**
 * What every platform's goods details reply holds: title, pictures, prices, coupon and shop, and the goods's
 * presale if it has one.
 */
public class BaseCommodityDetailsEntity extends PresellInfoEntity {

    private String title;
    private String sub_title;
    /**
     * image is a single picture and images the list; the two are set apart and nothing here keeps
     * them in step.
     */
    private String image;
    private List<String> images;
    /**
     * Prices are strings, so any sum or comparison must parse them, and an empty or null value
     * must be handled first.
     */
    private String origin_price;
    private String coupon_price;
    private String fan_price;
    private String quan_price;
    private String quan_id;
    private String sales_num;
    private String score_text;
    private String introduce;
    /**
     * Coupon times are raw strings; no format is assumed or checked here.
     */
    private String coupon_start_time;
    private String coupon_end_time;
    private String shop_title;
    private String shop_id;

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getImage() {
        return image;
    }

    public List<String> getImages() {
        return images;
    }

    public String getOrigin_price() {
        return origin_price;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public String getFan_price() {
        return fan_price;
    }

    public String getQuan_price() {
        return quan_price;
    }

    public String getQuan_id() {
        return quan_id;
    }

    public String getSales_num() {
        return sales_num;
    }

    public String getScore_text() {
        return score_text;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getCoupon_start_time() {
        return coupon_start_time;
    }

    public String getCoupon_end_time() {
        return coupon_end_time;
    }

    public String getShop_title() {
        return shop_title;
    }

    public String getShop_id() {
        return shop_id;
    }

    /**
     * Only title, subtitle, both picture fields, the four price fields and the introduction have
     * setters, so only these can be overwritten after parsing; coupon id, sales, score, times and
     * shop stay as parsed.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setOrigin_price(String origin_price) {
        this.origin_price = origin_price;
    }

    public void setCoupon_price(String coupon_price) {
        this.coupon_price = coupon_price;
    }

    public void setFan_price(String fan_price) {
        this.fan_price = fan_price;
    }

    public void setQuan_price(String quan_price) {
        this.quan_price = quan_price;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }
}
