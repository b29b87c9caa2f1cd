/*
 * Bundles a Taobao goods's detail pictures with its shop's id, title, logo, link, tmall flag and
 * three scores, all read through getters only.
 */
package com.drasavio.entity.commodity;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * The detail pictures of a Taobao goods and its shop with the shop's scores.
 */
public class TaobaoCommodityImagesEntity extends BaseEntity {

    private List<String> images;
    private String shop_id;
    private String shop_title;
    private String shopLogo;
    private String shop_url;
    /**
     * An int flag that reads 0 when unfilled.
     */
    private int tmall;
    /**
     * dsrScore, serviceScore and shipScore are strings; they read null when absent and must be
     * parsed before any comparison.
     */
    private String dsrScore;
    private String serviceScore;
    private String shipScore;

    public List<String> getImages() {
        return images;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getShop_title() {
        return shop_title;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public String getShop_url() {
        return shop_url;
    }

    public int getTmall() {
        return tmall;
    }

    public String getDsrScore() {
        return dsrScore;
    }

    public String getServiceScore() {
        return serviceScore;
    }

    public String getShipScore() {
        return shipScore;
    }
}
