/*
 * Write-only holder: the caller fills it by setters before it is turned into the path's JSON, and
 * it has no getters.
 */
package com.drasavio.entity.comm;

/**
 * The goods that a mini program share opens, sent as JSON in the mini program page's path.
 */
public class ShareMiniProgramBean {

    private String goodsId;
    private String fan_price;
    private String goodsName;
    private String goodsImg;
    /**
     * Prices and coupon are held as the strings passed in, unchanged.
     */
    private String goodsOldprice;
    private String goodsNowPrice;
    private String goodsQuan;
    /**
     * fromType is a boolean and stays false unless set.
     */
    private boolean fromType;
    /**
     * inviteCode stays null unless setInviteCode is called.
     */
    private String inviteCode;

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setFan_price(String fan_price) {
        this.fan_price = fan_price;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public void setGoodsOldprice(String goodsOldprice) {
        this.goodsOldprice = goodsOldprice;
    }

    public void setGoodsNowPrice(String goodsNowPrice) {
        this.goodsNowPrice = goodsNowPrice;
    }

    public void setGoodsQuan(String goodsQuan) {
        this.goodsQuan = goodsQuan;
    }

    public void setFromType(boolean fromType) {
        this.fromType = fromType;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
