package com.drasavio.ui.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasavio.R;
import com.drasavio.entity.ShareBtnSelectEntity;

import java.util.List;

/**
 * The share page's toggles of the lines of the share text. Each line type (0 to 7) is on or off whether or
 * not its toggle is shown, so that a stored choice outlives a template that lacks the line.
 */
public class ShareBtnListAdapter extends BaseQuickAdapter<ShareBtnSelectEntity, BaseViewHolder> {

    /**
     * One flag per line type, indexed by the type itself. A type outside 0 to 7 throws
     * ArrayIndexOutOfBoundsException here and in every accessor.
     */
    private final boolean[] selected = new boolean[8];

    public ShareBtnListAdapter(List<ShareBtnSelectEntity> buttons) {
        super(R.layout.item_share_btn_select, buttons);
    }

    /** Turns the line of the type on or off (shown at the next notifyDataSetChanged). */
    public void setSelected(int type, boolean select) {
        selected[type] = select;
    }

    /** Whether the line of the type is on. */
    public boolean isSelected(int type) {
        return selected[type];
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareBtnSelectEntity item) {
        // The colours follow the flag of the item's type, not the item, so two items of one type
        // always look alike.
        boolean on = selected[item.getType()];
        helper.setText(R.id.share_btn_name, item.getName())
                .setTextColor(R.id.share_btn_name, mContext.getResources().getColor(on ? R.color.white : R.color.text_black))
                .setBackgroundRes(R.id.share_btn_name, on ? R.color.text_red : R.color.background_gray);
    }
}
