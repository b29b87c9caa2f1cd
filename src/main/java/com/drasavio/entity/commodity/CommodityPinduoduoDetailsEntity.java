/*
 * Adds the Pinduoduo-only fields to the shared details of BaseCommodityDetailsEntity, all read
 * through getters only.
 */
package com.drasavio.entity.commodity;

/**
 * A Pinduoduo goods's details; predict_status 1 marks a zero-commission goods.
 */
public class CommodityPinduoduoDetailsEntity extends BaseCommodityDetailsEntity {

    private String search_id;
    private String fan_price_share;
    /**
     * An unfilled predict_status reads 0, the same as any value other than 1, so only an explicit
     * 1 marks the goods.
     */
    private int predict_status;
    private UpgradeEarnMsgBean upgrade_earn_msg;

    public String getSearch_id() {
        return search_id;
    }

    public String getFan_price_share() {
        return fan_price_share;
    }

    public int getPredict_status() {
        return predict_status;
    }

    public UpgradeEarnMsgBean getUpgrade_earn_msg() {
        return upgrade_earn_msg;
    }

    public static class UpgradeEarnMsgBean extends com.commonlib.entity.UpgradeEarnMsgBean {
    }
}
