/*
 * Carries an order's id, paid amount and goods lines to the refund pages as one Serializable bean.
 */
package com.drasavio.entity.customShop;

import java.io.Serializable;
import java.util.List;

/**
 * An order with its goods, as handed to the refund pages.
 */
public class OrderInfoBean implements Serializable {

    private String payMoney;
    /**
     * For Java serialization of this bean to succeed, the list object and each goods line in it
     * must themselves be serializable. The setter keeps the list it is given, so later changes to
     * that list show through here.
     */
    private List<CustomOrderDetailsEntity.CustomGoodsBean> goodsList;
    private String orderId;

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public List<CustomOrderDetailsEntity.CustomGoodsBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<CustomOrderDetailsEntity.CustomGoodsBean> goodsList) {
        this.goodsList = goodsList;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
