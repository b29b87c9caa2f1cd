package com.drasavio.entity;

/**
 * The share page's saved choice for 拼多多: single or two-person group buy, and the lines the text holds.
 */
public class CommodityPddConfigEntity extends CommodityJDConfigEntity {

    /**
     * True for a single purchase, false for a two-person group buy.
     */
    private boolean selectSingle;

    /**
     * selectSingle comes first, then the four shared choices in the parent's order.
     */
    public CommodityPddConfigEntity(boolean selectSingle, boolean selectInvite, boolean selectCommission, boolean selectCustomShop, boolean selectAppUrl) {
        super(selectInvite, selectCommission, selectCustomShop, selectAppUrl);
        this.selectSingle = selectSingle;
    }

    public boolean isSelectSingle() {
        return selectSingle;
    }
}
