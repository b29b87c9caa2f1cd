package com.drasavio.entity;

/**
 * The share page's saved choice for 淘宝: whether the text holds the 淘口令, the short link and the other lines.
 */
public class CommodityTBConfigEntity extends CommodityJDConfigEntity {

    private boolean selectTbPwd;
    private boolean selectShort;

    /**
     * The two 淘宝 choices come first, then the four shared ones in the parent's order; swapped
     * booleans still compile.
     */
    public CommodityTBConfigEntity(boolean selectTbPwd, boolean selectShort, boolean selectInvite, boolean selectCommission,
                                   boolean selectCustomShop, boolean selectAppUrl) {
        super(selectInvite, selectCommission, selectCustomShop, selectAppUrl);
        this.selectTbPwd = selectTbPwd;
        this.selectShort = selectShort;
    }

    public boolean isSelectTbPwd() {
        return selectTbPwd;
    }

    public boolean isSelectShort() {
        return selectShort;
    }
}
