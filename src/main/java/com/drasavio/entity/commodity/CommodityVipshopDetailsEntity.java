/*
 * Adds the Vipshop discount, detail pictures, brand logo and upgrade earnings to
 * BaseCommodityDetailsEntity. discount is the only field with a setter, so it alone can be changed
 * after the object is filled.
 */
package com.drasavio.entity.commodity;

import java.util.List;

/**
 * A Vipshop goods's details: its discount, detail pictures and brand.
 */
public class CommodityVipshopDetailsEntity extends BaseCommodityDetailsEntity {

    private String discount;
    private List<String> images_detail;
    private String brand_logo;
    private UpgradeEarnMsgBean upgrade_earn_msg;

    public String getDiscount() {
        return discount;
    }

    public List<String> getImages_detail() {
        return images_detail;
    }

    public String getBrand_logo() {
        return brand_logo;
    }

    public UpgradeEarnMsgBean getUpgrade_earn_msg() {
        return upgrade_earn_msg;
    }

    /**
     * Stores the string exactly as given, with no check, so null or empty replaces the old value
     * too.
     */
    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public static class UpgradeEarnMsgBean extends com.commonlib.entity.UpgradeEarnMsgBean {
    }
}
