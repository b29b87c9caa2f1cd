/*
 * Holds one goods line as the live-order and refund entities carry it in their goods_list:
 * picture, name, quantity, SKU name, unit price, the line's refund state and its ids. Being
 * Serializable, a line can travel with its order in an Intent or Bundle, provided every field
 * stays serializable.
 */
package com.drasavio.entity.customShop;

import java.io.Serializable;

/**
 * One goods line of an order.
 */
public class OrderGoodsInfoEntity implements Serializable {

    private String goods_img;
    private String goods_name;
    /**
     * Quantity and unit price are text, not numbers, so parse them before any arithmetic; either
     * is null if the reply left it out.
     */
    private String buy_num;
    private String sku_name;
    private String unit_price;
    /**
     * refund_type and refund_status are ints, so a missing value reads 0 and cannot be told apart
     * from a reply that sent 0.
     */
    private int refund_type;
    private int refund_status;
    private String id;
    private String delivery_id;
    private String goods_id;
    private int goods_type;

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getBuy_num() {
        return buy_num;
    }

    public void setBuy_num(String buy_num) {
        this.buy_num = buy_num;
    }

    public String getSku_name() {
        return sku_name;
    }

    public void setSku_name(String sku_name) {
        this.sku_name = sku_name;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    public int getRefund_type() {
        return refund_type;
    }

    public void setRefund_type(int refund_type) {
        this.refund_type = refund_type;
    }

    public int getRefund_status() {
        return refund_status;
    }

    public void setRefund_status(int refund_status) {
        this.refund_status = refund_status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDelivery_id(String delivery_id) {
        this.delivery_id = delivery_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_type(int goods_type) {
        this.goods_type = goods_type;
    }
}
