/*
 * Holds two flags, one per pay way, read through the is-getters; AgentCfgManager builds one with
 * both set to true and uses it until the server first answers.
 */
package com.drasavio.entity.zongdai;

import com.commonlib.entity.BaseEntity;

/**
 * The pay ways that are on (the server's payCfg reply).
 */
public class AgentPayCfgEntity extends BaseEntity {

    private boolean alipay_switch;
    private boolean wxpay_switch;

    public AgentPayCfgEntity() {
    }

    public AgentPayCfgEntity(boolean alipay_switch, boolean wxpay_switch) {
        this.alipay_switch = alipay_switch;
        this.wxpay_switch = wxpay_switch;
    }

    public boolean isAlipay_switch() {
        return alipay_switch;
    }

    public boolean isWxpay_switch() {
        return wxpay_switch;
    }
}
