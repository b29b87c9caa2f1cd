package com.drasavio.ui.withdraw;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasavio.R;

import java.util.List;

/**
 * The withdrawal amounts to pick from, in yuan; -1 is the cell for typing an amount. The picked
 * cell is shown selected.
 */
public class WithDrawMoneyAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    /**
     * -1 means no cell is picked yet.
     */
    private int selectedPosition = -1;

    public WithDrawMoneyAdapter(List<Integer> data) {
        super(R.layout.item_with_draw_money, data);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // The whole list is redrawn so the previously picked cell loses its selected state.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // For example, 50 shows as "50元", and -1 shows "其他金额".
        helper.setText(R.id.tv_money, item == -1 ? "其他金额" : item + "元");
        // A cell is shown selected when its amount's index in the list equals the picked position.
        helper.itemView.setSelected(mData.indexOf(item) == selectedPosition);
    }
}
