/*
 * Adds final price, monthly sales, seller and coupon fields to the shared goods-detail base. It
 * has getters only, and all values are strings.
 */
package com.drasavio.entity;

import com.drasavio.entity.commodity.CommodityVipshopDetailsEntity;

/**
 * A Suning goods's details: its final price, monthly sales and seller.
 */
public class CommoditySuningshopDetailsEntity extends com.drasavio.entity.commodity.BaseCommodityDetailsEntity {

    private String final_price;
    private String month_sales;
    private String seller_id;
    private String coupon_id;
    /**
     * Reuses the upgrade-earnings bean nested in CommodityVipshopDetailsEntity, so any change to
     * that bean changes this entity's parsed shape as well.
     */
    private CommodityVipshopDetailsEntity.UpgradeEarnMsgBean upgrade_earn_msg;

    public String getFinal_price() {
        return final_price;
    }

    public String getMonth_sales() {
        return month_sales;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public CommodityVipshopDetailsEntity.UpgradeEarnMsgBean getUpgrade_earn_msg() {
        return upgrade_earn_msg;
    }
}
