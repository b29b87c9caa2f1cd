/*
 * Shows each refund progress entry through LogisticsStepAdapter, with getContent as the row's
 * content text and getCreatetime as its time text; the base adapter does all the binding.
 */
package com.drasavio.ui.live.adapter;

import android.content.Context;

import com.drasavio.entity.liveOrder.AliOrderRefundProgessEntity;

import java.util.List;

/**
 * The steps of a live order's refund.
 */
public class RefundProgessAdapter extends LogisticsStepAdapter<AliOrderRefundProgessEntity.ProgressInfoBean> {

    public RefundProgessAdapter(Context context, List<AliOrderRefundProgessEntity.ProgressInfoBean> steps) {
        super(context, steps, AliOrderRefundProgessEntity.ProgressInfoBean::getContent, AliOrderRefundProgessEntity.ProgressInfoBean::getCreatetime);
    }
}
