/*
 * Adds the JD-only fields to the shared fields of BaseCommodityDetailsEntity and exposes them
 * through getters only, so nothing here changes a value once the object is filled.
 */
package com.drasavio.entity.commodity;

import java.util.List;

/**
 * A JD goods's details, with its coupon link and detail pictures.
 */
public class CommodityJingdongDetailsEntity extends BaseCommodityDetailsEntity {

    private String quan_link;
    /**
     * Returned as stored: null rather than an empty list when absent, so check it before
     * iterating.
     */
    private List<String> detail_images;
    private UpgradeEarnMsgBean upgrade_earn_msg;

    public String getQuan_link() {
        return quan_link;
    }

    public List<String> getDetail_images() {
        return detail_images;
    }

    public UpgradeEarnMsgBean getUpgrade_earn_msg() {
        return upgrade_earn_msg;
    }

    public static class UpgradeEarnMsgBean extends com.commonlib.entity.UpgradeEarnMsgBean {
    }
}
