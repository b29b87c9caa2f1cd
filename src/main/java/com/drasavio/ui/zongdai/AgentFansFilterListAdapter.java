package com.drasavio.ui.zongdai;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlib.util.StringUtils;
import com.drasavio.R;
import com.drasavio.entity.zongdai.AgentFansEntity;

/**
 * The agent's fans (item_agent_fans): name, level and phone, their fans and orders, and "修改等级".
 * The list helper hands it the rows; fans of every level show alike.
 */
public class AgentFansFilterListAdapter extends BaseQuickAdapter<AgentFansEntity.ListBean, BaseViewHolder> {

    public AgentFansFilterListAdapter(String agentLevelFilter) {
        // The adapter starts with no rows; the data comes later.
        super(R.layout.item_agent_fans);
    }

    @Override
    protected void convert(BaseViewHolder helper, AgentFansEntity.ListBean item) {
        helper.setText(R.id.tv_title, StringUtils.getNonNullString(item.getNickname()));
        // Level type and phone share one line, two spaces apart.
        helper.setText(R.id.tv_desc, StringUtils.getNonNullString(item.getType()) + "  " + StringUtils.getNonNullString(item.getMobile()));
        // The counts are labelled here, e.g. "粉丝 12  订单 3".
        helper.setText(R.id.tv_value, "粉丝 " + StringUtils.getNonNullString(item.getFans_num()) + "  订单 " + StringUtils.getNonNullString(item.getOrder_num()));
        // Taps on tv_edit_level go to the child-click listener its owner sets, not to the row
        // click.
        helper.addOnClickListener(R.id.tv_edit_level);
    }
}
