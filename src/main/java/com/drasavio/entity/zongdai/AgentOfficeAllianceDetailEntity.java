package com.drasavio.entity.zongdai;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * An official alliance account's settlement: one line per platform.
 */
public class AgentOfficeAllianceDetailEntity extends BaseEntity {

    /**
     * Null until filled. Its items are the type that PageManager.startAgentDetailOrder hands on.
     */
    private List<AgentAllianceDetailListBean> list;

    public List<AgentAllianceDetailListBean> getList() {
        return list;
    }
}
