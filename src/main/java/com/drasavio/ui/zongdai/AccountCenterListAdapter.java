package com.drasavio.ui.zongdai;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlib.util.StringUtils;
import com.drasavio.R;
import com.drasavio.entity.zongdai.OwnAllianceCenterEntity;

import java.util.List;

/**
 * The alliance accounts of the agent's balance page (item_agent_line): the account and its money,
 * owed to fans (account type 0, own alliance) or to be withdrawn (official alliance).
 */
public class AccountCenterListAdapter extends BaseQuickAdapter<OwnAllianceCenterEntity.ListBean, BaseViewHolder> {

    /**
     * This is fixed per adapter, so every row of one list carries the same label.
     */
    private final int accountType;

    public AccountCenterListAdapter(int accountType, List<OwnAllianceCenterEntity.ListBean> data) {
        super(R.layout.item_agent_line, data);
        this.accountType = accountType;
    }

    @Override
    protected void convert(BaseViewHolder helper, OwnAllianceCenterEntity.ListBean item) {
        helper.setText(R.id.tv_title, StringUtils.getNonNullString(item.getTitle()));
        // Any account type other than 0 shows "可提现".
        helper.setText(R.id.tv_desc, accountType == 0 ? "需支付粉丝" : "可提现");
        // The currency sign is prefixed here to the account's money.
        helper.setText(R.id.tv_value, "¥" + StringUtils.getNonNullString(item.getMoney()));
    }
}
