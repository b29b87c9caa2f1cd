package com.drasavio.ui.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * An adapter with no rows of its own, for a list that shows only its header views.
 */
public class EmptyAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public EmptyAdapter(List<Object> data) {
        super(data);
    }

    /**
     * Binds nothing, so any item in the data shows as its bare row.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
    }
}
