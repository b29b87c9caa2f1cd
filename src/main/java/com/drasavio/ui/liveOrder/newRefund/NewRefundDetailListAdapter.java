package com.drasavio.ui.liveOrder.newRefund;

import com.drasavio.entity.customShop.NewRefundOrderEntity;
import com.drasavio.ui.live.adapter.LogisticsStepAdapter;

import java.util.List;

/**
 * The steps of a goods line's refund on the new-style refund page.
 */
public class NewRefundDetailListAdapter extends LogisticsStepAdapter<NewRefundOrderEntity.RefundLogBean> {

    public NewRefundDetailListAdapter(List<NewRefundOrderEntity.RefundLogBean> steps) {
        // Each step shows its content as the text and its createtime as the time; the first
        // argument stays null.
        super(null, steps, NewRefundOrderEntity.RefundLogBean::getContent, NewRefundOrderEntity.RefundLogBean::getCreatetime);
    }
}
