/*
 * Holds four toggles for the lines of the share text. Subclasses for other platforms add their own
 * choices on top, and all values are fixed at construction because there are no setters.
 */
package com.drasavio.entity;

/**
 * The share page's saved choice of the lines the 京东, 考拉 and 苏宁 share text holds.
 */
public class CommodityJDConfigEntity {

    private boolean selectInvite;
    private boolean selectCommission;
    private boolean selectCustomShop;
    private boolean selectAppUrl;

    /**
     * The arguments come in the order invite, commission, custom shop, app link. Each subclass
     * constructor passes them on to this one in that same order.
     */
    public CommodityJDConfigEntity(boolean selectInvite, boolean selectCommission, boolean selectCustomShop, boolean selectAppUrl) {
        this.selectInvite = selectInvite;
        this.selectCommission = selectCommission;
        this.selectCustomShop = selectCustomShop;
        this.selectAppUrl = selectAppUrl;
    }

    public boolean isSelectInvite() {
        return selectInvite;
    }

    public boolean isSelectCommission() {
        return selectCommission;
    }

    public boolean isSelectCustomShop() {
        return selectCustomShop;
    }

    public boolean isSelectAppUrl() {
        return selectAppUrl;
    }
}
