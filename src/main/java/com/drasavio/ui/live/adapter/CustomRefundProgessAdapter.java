/*
 * Shows each refund log entry through LogisticsStepAdapter, with getContent as the row's content
 * text and getCreatetime as its time text; the base adapter does all the binding.
 */
package com.drasavio.ui.live.adapter;

import android.content.Context;

import com.drasavio.entity.customShop.CustomOrderRefundDetailsEntity;

import java.util.List;

/**
 * The steps of a custom shop order's refund.
 */
public class CustomRefundProgessAdapter extends LogisticsStepAdapter<CustomOrderRefundDetailsEntity.RefundLogBean> {

    public CustomRefundProgessAdapter(Context context, List<CustomOrderRefundDetailsEntity.RefundLogBean> steps) {
        super(context, steps, CustomOrderRefundDetailsEntity.RefundLogBean::getContent, CustomOrderRefundDetailsEntity.RefundLogBean::getCreatetime);
    }
}
