/*
 * Shows each tracking step through LogisticsStepAdapter, with getRemark as the row's content text
 * and getAcceptTime as its time text.
 */
package com.drasavio.ui.live.adapter;

import android.content.Context;

import com.drasavio.entity.liveOrder.LogisticsInfoEntity;

import java.util.List;

/**
 * The tracking steps of a live order's parcel.
 */
public class LogisticsProgessAdapter extends LogisticsStepAdapter<LogisticsInfoEntity.LogisticsInfo> {

    public LogisticsProgessAdapter(Context context, List<LogisticsInfoEntity.LogisticsInfo> steps) {
        super(context, steps, LogisticsInfoEntity.LogisticsInfo::getRemark, LogisticsInfoEntity.LogisticsInfo::getAcceptTime);
    }
}
