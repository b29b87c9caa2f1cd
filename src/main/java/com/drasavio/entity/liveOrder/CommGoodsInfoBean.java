/*
 * A mutable, Serializable holder for one goods choice: callers fill it through setters and pass
 * the whole object on, and the anchor, goods and spec ids and the quantity are read back through
 * getters.
 */
package com.drasavio.entity.liveOrder;

import java.io.Serializable;

/**
 * The goods chosen on a goods page (spec and quantity), handed to the order confirmation.
 */
public class CommGoodsInfoBean implements Serializable {

    private String anchor_id;
    private String goods_id;
    /**
     * A primitive int, so it reads 0 until setQuantity is called; nothing here checks that it is
     * positive.
     */
    private int quantity;
    /**
     * Spec id of the chosen variant; together with goods_id it identifies what is picked.
     */
    private String specId;
    private String goode_pic;
    private String goods_title;

    public String getAnchor_id() {
        return anchor_id;
    }

    public void setAnchor_id(String anchor_id) {
        this.anchor_id = anchor_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getSpecId() {
        return specId;
    }

    public void setSpecId(String specId) {
        this.specId = specId;
    }

    public void setGoode_pic(String goode_pic) {
        this.goode_pic = goode_pic;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }
}
