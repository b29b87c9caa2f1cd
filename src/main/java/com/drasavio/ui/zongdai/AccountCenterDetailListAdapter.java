/*
 * Fills the shared item_agent_line row from an AgentAllianceDetailListBean: the type text as
 * title, three labeled amounts joined into the description, and the total as the value. Every
 * field goes through StringUtils.getNonNullString before it is concatenated.
 */
package com.drasavio.ui.zongdai;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlib.util.StringUtils;
import com.drasavio.R;
import com.drasavio.entity.zongdai.AgentAllianceDetailListBean;

import java.util.List;

/**
 * An alliance account's settlement per platform (item_agent_line): the platform, its commission,
 * fans' share and the agent's cut, and the total income.
 */
public class AccountCenterDetailListAdapter extends BaseQuickAdapter<AgentAllianceDetailListBean, BaseViewHolder> {

    public AccountCenterDetailListAdapter(List<AgentAllianceDetailListBean> data) {
        super(R.layout.item_agent_line, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AgentAllianceDetailListBean item) {
        helper.setText(R.id.tv_title, StringUtils.getNonNullString(item.getType_text()));
        // Labels and amounts are joined with two-space gaps; for example, commission 12.5, fans 3
        // and cut 1 give "佣金 12.5  粉丝 3  抽成 1".
        helper.setText(R.id.tv_desc, "佣金 " + StringUtils.getNonNullString(item.getCommission()) + "  粉丝 " + StringUtils.getNonNullString(item.getFans_money())
                + "  抽成 " + StringUtils.getNonNullString(item.getChou_money()));
        // The yen sign is added as text; the amount string is shown as it is, without
        // reformatting.
        helper.setText(R.id.tv_value, "¥" + StringUtils.getNonNullString(item.getTotal_income()));
    }
}
