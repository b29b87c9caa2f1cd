package com.drasavio.entity;

/**
 * The share page's saved choice of the lines the 唯品会 share text holds.
 */
public class CommodityVipConfigEntity extends CommodityJDConfigEntity {

    /**
     * Adds no choice of its own; only the type marks these as 唯品会's.
     */
    public CommodityVipConfigEntity(boolean selectInvite, boolean selectCommission, boolean selectCustomShop, boolean selectAppUrl) {
        super(selectInvite, selectCommission, selectCustomShop, selectAppUrl);
    }
}
