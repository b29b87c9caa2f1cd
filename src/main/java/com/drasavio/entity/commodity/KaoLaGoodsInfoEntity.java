/*
 * Adds Kaola fields to BaseCommodityDetailsEntity. Unlike the other details entities here,
 * upgrade_earn_msg uses the common UpgradeEarnMsgBean directly instead of a nested subclass.
 */
package com.drasavio.entity.commodity;

import com.commonlib.entity.UpgradeEarnMsgBean;
import java.util.List;

/**
 * A Kaola goods's details; zkTargetUrl is the link that opens it.
 */
public class KaoLaGoodsInfoEntity extends BaseCommodityDetailsEntity {

    private String member_price;
    private String zkTargetUrl;
    /**
     * Detail pictures, returned as stored; null rather than empty when absent.
     */
    private List<String> detailImgList;
    private String fan_price_share;
    private UpgradeEarnMsgBean upgrade_earn_msg;

    public String getMember_price() {
        return member_price;
    }

    public String getZkTargetUrl() {
        return zkTargetUrl;
    }

    public List<String> getDetailImgList() {
        return detailImgList;
    }

    public String getFan_price_share() {
        return fan_price_share;
    }

    public UpgradeEarnMsgBean getUpgrade_earn_msg() {
        return upgrade_earn_msg;
    }
}
