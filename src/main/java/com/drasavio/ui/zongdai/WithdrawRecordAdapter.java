/*
 * Binds one money record to a row of item_agent_line. The isWithdrawRecord flag is fixed when the
 * adapter is built and picks both the description line and the amount's sign, so one adapter
 * serves one kind of list, never both mixed.
 */
package com.drasavio.ui.zongdai;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlib.util.StringUtils;
import com.drasavio.R;
import com.drasavio.entity.zongdai.WithdrawListEntity;

import java.util.List;

/**
 * Withdrawals (money out, with their state) or platform refunds (money in) (item_agent_line).
 */
public class WithdrawRecordAdapter extends BaseQuickAdapter<WithdrawListEntity.RecordBean, BaseViewHolder> {

    private final boolean isWithdrawRecord;

    public WithdrawRecordAdapter(boolean isWithdrawRecord, List<WithdrawListEntity.RecordBean> data) {
        super(R.layout.item_agent_line, data);
        this.isWithdrawRecord = isWithdrawRecord;
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawListEntity.RecordBean item) {
        String time = StringUtils.getNonNullString(item.getCreate_time());
        helper.setText(R.id.tv_title, StringUtils.getNonNullString(item.getTitle()));
        // Withdraw rows show the time, two spaces, then the status text; refund rows show the time
        // alone.
        helper.setText(R.id.tv_desc, isWithdrawRecord ? time + "  " + StringUtils.getNonNullString(item.getStatus_text()) : time);
        // A record with money "10.00" shows "-10.00" in withdraw mode and "+10.00" in refund mode.
        helper.setText(R.id.tv_value, (isWithdrawRecord ? "-" : "+") + StringUtils.getNonNullString(item.getMoney()));
    }
}
