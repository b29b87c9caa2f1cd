package com.drasavio.entity.zongdai;

import com.commonlib.entity.BaseEntity;

/**
 * The ways an agent may pay.
 */
public class AgentPayCfgEntity extends BaseEntity {

    private boolean alipay_switch;
    private boolean wxpay_switch;

    public boolean isAlipay_switch() {
        return alipay_switch;
    }

    public boolean isWxpay_switch() {
        return wxpay_switch;
    }
}
