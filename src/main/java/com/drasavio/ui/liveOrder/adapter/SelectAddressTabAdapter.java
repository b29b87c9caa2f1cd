package com.drasavio.ui.liveOrder.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasavio.R;
import com.drasavio.entity.liveOrder.AddressEntity;

import java.util.List;

/**
 * The address picker's tabs: the areas chosen so far, level by level, then "请选择"; the tab of the
 * level on show is red.
 */
public class SelectAddressTabAdapter extends BaseQuickAdapter<AddressEntity.ListBean, BaseViewHolder> {

    /**
     * Starts at 0, the first tab.
     */
    private int selected;

    public SelectAddressTabAdapter(List<AddressEntity.ListBean> tabs) {
        super(R.layout.item_select_address_tab, tabs);
    }

    /** Shows the tab at the position as the one on show. */
    public void setSelectedPosition(int position) {
        selected = position;
        // Redraws all tabs so the old one turns black and the new one red.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressEntity.ListBean item) {
        // The position comes from indexOf, that is by equals, so of two equal tabs only the first
        // can show red.
        int color = mData.indexOf(item) == selected ? R.color.text_red : R.color.text_black;
        helper.setText(R.id.tab_name, item.getName()).setTextColor(R.id.tab_name, ContextCompat.getColor(mContext, color));
    }
}
