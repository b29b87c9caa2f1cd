/*
 * Read-only holder for one custom-shop goods: its fields are filled by parsing and only read back
 * through getters.
 */
package com.drasavio.entity;

import com.commonlib.entity.BaseModuleEntity;

/**
 * One goods item of the custom shop.
 */
public class MyShopItemEntity extends BaseModuleEntity {

    private String goods_id;
    private String image;
    private String goods_name;
    private String price;
    private String original_price;
    /**
     * Prices, sales and commission stay strings, so any arithmetic or formatting must parse them
     * first.
     */
    private String sales;
    private String commission;

    public String getGoods_id() {
        return goods_id;
    }

    public String getImage() {
        return image;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public String getSales() {
        return sales;
    }

    public String getCommission() {
        return commission;
    }
}
