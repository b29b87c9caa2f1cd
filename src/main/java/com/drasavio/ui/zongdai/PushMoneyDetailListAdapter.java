/*
 * Shows one commission entry per item_agent_line row: the member's nickname as title, the entry's
 * type text as description, and its money after a yen sign. Each field passes through
 * StringUtils.getNonNullString first.
 */
package com.drasavio.ui.zongdai;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlib.util.StringUtils;
import com.drasavio.R;
import com.drasavio.entity.zongdai.AgentPushMoneyEntity;

import java.util.List;

/**
 * An order's commission entries (item_agent_line): the member, their part and the money.
 */
public class PushMoneyDetailListAdapter extends BaseQuickAdapter<AgentPushMoneyEntity.ListBean, BaseViewHolder> {

    public PushMoneyDetailListAdapter(List<AgentPushMoneyEntity.ListBean> data) {
        super(R.layout.item_agent_line, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AgentPushMoneyEntity.ListBean item) {
        helper.setText(R.id.tv_title, StringUtils.getNonNullString(item.getNickname()));
        helper.setText(R.id.tv_desc, StringUtils.getNonNullString(item.getType_text()));
        // For example, a money string "3.20" shows as "¥3.20"; the value is not reformatted.
        helper.setText(R.id.tv_value, "¥" + StringUtils.getNonNullString(item.getMoney()));
    }
}
