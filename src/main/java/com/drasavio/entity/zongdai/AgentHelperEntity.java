package com.drasavio.entity.zongdai;

import com.commonlib.entity.BaseEntity;

/**
 * The agent's help text (getAgentHelp): the settlement rules, in HTML.
 */
public class AgentHelperEntity extends BaseEntity {

    /**
     * HTML text: it needs an HTML renderer and reads wrongly as plain text.
     */
    private String partner_settle_rule_msg;

    public String getPartner_settle_rule_msg() {
        return partner_settle_rule_msg;
    }
}
