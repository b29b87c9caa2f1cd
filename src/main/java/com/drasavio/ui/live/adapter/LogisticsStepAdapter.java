package com.drasavio.ui.live.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlib.util.StringUtils;
import com.drasavio.R;

import java.util.List;
import java.util.function.Function;

/**
 * The tracking steps of a parcel, latest first (item_logistics_progress): what happened and when,
 * read from each step by the two functions a subclass gives.
 */
public class LogisticsStepAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    private final Function<T, String> content;
    private final Function<T, String> time;

    /**
     * Only subclasses build it, each giving the two functions that read a step's text and time.
     */
    protected LogisticsStepAdapter(Context context, List<T> steps, Function<T, String> content, Function<T, String> time) {
        super(R.layout.item_logistics_progress, steps);
        mContext = context;
        this.content = content;
        this.time = time;
    }

    public void setDataList(List<T> steps) {
        // Replaces every step; nothing is merged.
        setNewData(steps);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // Both functions run on every bind; a null result is shown as empty text.
        helper.setText(R.id.logistics_content, StringUtils.getNonNullString(content.apply(item)));
        helper.setText(R.id.logistics_time, StringUtils.getNonNullString(time.apply(item)));
    }
}
