/*
 * Binds one sold order per row, prefixing the order number with a label and the amount with the
 * yuan sign, and shows the creation time as given.
 */
package com.drasavio.ui.live.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlib.util.StringUtils;
import com.drasavio.R;
import com.drasavio.entity.liveOrder.AliOrderListEntity;

import java.util.List;

/**
 * The orders the anchor sold (item_live_earning): number, time and amount.
 */
public class LiveEarningListAdapter extends BaseQuickAdapter<AliOrderListEntity.AliOrderInfoBean, BaseViewHolder> {

    public LiveEarningListAdapter(List<AliOrderListEntity.AliOrderInfoBean> orders) {
        super(R.layout.item_live_earning, orders);
    }

    @Override
    protected void convert(BaseViewHolder helper, AliOrderListEntity.AliOrderInfoBean item) {
        // Each field passes through getNonNullString before its label is joined to it, so a row
        // never shows the text of a null.
        helper.setText(R.id.earning_order_sn, "订单号：" + StringUtils.getNonNullString(item.getOrder_sn()));
        helper.setText(R.id.earning_time, StringUtils.getNonNullString(item.getCreatetime()));
        helper.setText(R.id.earning_amount, "￥" + StringUtils.getNonNullString(item.getOrder_amount()));
    }
}
