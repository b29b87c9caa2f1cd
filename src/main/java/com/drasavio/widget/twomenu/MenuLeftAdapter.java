package com.drasavio.widget.twomenu;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlib.widget.directoryListView.bean.SortBean;
import com.drasavio.R;

import java.util.List;

/**
 * The left list of the two-level menu: the groups' names, the selected one marked.
 */
public class MenuLeftAdapter extends BaseQuickAdapter<SortBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first group is marked.
     */
    private int selectedPosition;

    public MenuLeftAdapter(List<SortBean> data) {
        super(R.layout.item_menu_left, data);
    }

    /** Marks the group at the position, unmarking the one before. */
    public void setSelectedPosition(int position) {
        // Only a change is redrawn. The whole list is redrawn so the old mark goes and the new one
        // shows.
        if (position != selectedPosition) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, SortBean item) {
        // A row is marked when its adapter position equals the selected one.
        boolean selected = helper.getAdapterPosition() == selectedPosition;
        helper.setText(R.id.menu_left_name, item.name)
                .setTextColor(R.id.menu_left_name, ContextCompat.getColor(mContext, selected ? R.color.colorPrimary : R.color.text_black))
                .setBackgroundRes(R.id.menu_left_name, selected ? R.color.white : R.color.white2);
    }
}
