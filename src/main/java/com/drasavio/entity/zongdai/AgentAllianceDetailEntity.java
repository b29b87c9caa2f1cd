/*
 * A read-only reply with no nested objects: the account id plus twelve string amounts, four per
 * platform, with each platform's four sharing the same prefixes and differing only in suffix.
 * Amounts stay strings, so any arithmetic or formatting is left to the caller, and the getters
 * return them unchanged.
 */
package com.drasavio.entity.zongdai;

import com.commonlib.entity.BaseEntity;

/**
 * An own alliance account's settlement of a month, flat per platform: Taobao (_tb), JD (_jd) and
 * Pinduoduo (_pdd) each with its total income, commission, fans' share and the agent's cut.
 */
public class AgentAllianceDetailEntity extends BaseEntity {

    /**
     * Identifies the account record; unlike the amounts it has no platform suffix.
     */
    private String id;
    /**
     * Each platform's block is total_income, commission, fans_money, chou_money in that order; a
     * new platform needs all four with its own suffix and matching getters.
     */
    private String total_income_tb;
    private String commission_tb;
    private String fans_money_tb;
    private String chou_money_tb;
    private String total_income_jd;
    private String commission_jd;
    private String fans_money_jd;
    private String chou_money_jd;
    private String total_income_pdd;
    private String commission_pdd;
    private String fans_money_pdd;
    private String chou_money_pdd;

    public String getId() {
        return id;
    }

    public String getTotal_income_tb() {
        return total_income_tb;
    }

    public String getCommission_tb() {
        return commission_tb;
    }

    public String getFans_money_tb() {
        return fans_money_tb;
    }

    public String getChou_money_tb() {
        return chou_money_tb;
    }

    public String getTotal_income_jd() {
        return total_income_jd;
    }

    public String getCommission_jd() {
        return commission_jd;
    }

    public String getFans_money_jd() {
        return fans_money_jd;
    }

    public String getChou_money_jd() {
        return chou_money_jd;
    }

    public String getTotal_income_pdd() {
        return total_income_pdd;
    }

    public String getCommission_pdd() {
        return commission_pdd;
    }

    public String getFans_money_pdd() {
        return fans_money_pdd;
    }

    public String getChou_money_pdd() {
        return chou_money_pdd;
    }
}
