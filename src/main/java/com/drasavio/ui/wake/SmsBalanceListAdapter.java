package com.drasavio.ui.wake;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasavio.R;
import com.drasavio.entity.SmsBalanceDetailEntity;

import java.util.List;

/**
 * The wake-up SMS balance's changes: what each was, when, and the messages it added or used.
 */
class SmsBalanceListAdapter extends BaseQuickAdapter<SmsBalanceDetailEntity.RowsBean, BaseViewHolder> {

    SmsBalanceListAdapter(List<SmsBalanceDetailEntity.RowsBean> data) {
        // Every row uses one layout; there are no header or type rows here.
        super(R.layout.item_sms_balance, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmsBalanceDetailEntity.RowsBean item) {
        // Title, time and count are shown as the entity gives them, with no formatting or sign
        // added here.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, item.getCreatetime())
                .setText(R.id.tv_num, item.getNum());
    }
}
