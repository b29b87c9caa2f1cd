/*
 * Shows each step by handing LogisticsStepAdapter two getters: getContent fills the row's content
 * text and getTime its time text; the base adapter does all the binding.
 */
package com.drasavio.ui.live.adapter;

import android.content.Context;

import com.drasavio.entity.liveOrder.CustomLogisticsInfoEntity;

import java.util.List;

/**
 * The tracking steps of a custom shop parcel.
 */
public class CustomLogisticsProgessAdapter extends LogisticsStepAdapter<CustomLogisticsInfoEntity.LogisticsInfoBean> {

    public CustomLogisticsProgessAdapter(Context context, List<CustomLogisticsInfoEntity.LogisticsInfoBean> steps) {
        super(context, steps, CustomLogisticsInfoEntity.LogisticsInfoBean::getContent, CustomLogisticsInfoEntity.LogisticsInfoBean::getTime);
    }
}
