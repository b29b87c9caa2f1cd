package com.commonlib.entity;

/**
 * The settings of the alliance accounts page: which platforms' accounts may be added ("0" off,
 * anything else on).
 */
public class AllianceAccountConfigEntity extends BaseEntity {

    /**
     * Strings compared against "0"; a missing switch is null, not "0".
     */
    private String tb_switch;
    private String jd_switch;
    private String pdd_switch;

    public String getTb_switch() {
        return tb_switch;
    }

    public String getJd_switch() {
        return jd_switch;
    }

    public String getPdd_switch() {
        return pdd_switch;
    }
}
