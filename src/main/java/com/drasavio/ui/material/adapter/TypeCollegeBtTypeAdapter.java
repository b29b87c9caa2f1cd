/*
 * Shows the college types as chips and keeps one selected position. A tap stores that position,
 * redraws every row, then passes the position on to the listener. Each row works out its own
 * colour by looking up its item's index in the data.
 */
package com.drasavio.ui.material.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasavio.R;
import com.drasavio.entity.material.MaterialCollegeBtEntity;

import java.util.List;

/**
 * The business college's types as chips; a tap selects the chip (shown red) and tells the listener.
 */
public class TypeCollegeBtTypeAdapter extends BaseQuickAdapter<MaterialCollegeBtEntity.CollegeBtBean, BaseViewHolder> {

    /**
     * -1 matches no row, so every chip is black until the first tap or setSelectedPosition call.
     */
    private int selected = -1;
    private SelectListener listener;

    public TypeCollegeBtTypeAdapter(Context context, List<MaterialCollegeBtEntity.CollegeBtBean> list) {
        super(R.layout.item_college_type, list);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The selection is stored before the listener runs, so the chip turns red even
                // when the listener opens another page.
                TypeCollegeBtTypeAdapter.this.setSelectedPosition(position);
                if (listener != null) {
                    listener.onSelect(position);
                }
            }
        });
    }

    /** Shows the chip at the position as the selected one. */
    public void setSelectedPosition(int position) {
        selected = position;
        // Every row is redrawn because both the old and the new chip change colour.
        notifyDataSetChanged();
    }

    public void setSelectListener(SelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialCollegeBtEntity.CollegeBtBean item) {
        // indexOf returns the first row whose item equals this one. For example, with selected 2,
        // the item at index 2 gets text_red and all others get text_black.
        int color = mData.indexOf(item) == selected ? R.color.text_red : R.color.text_black;
        helper.setText(R.id.tv_type, item.getTitle()).setTextColor(R.id.tv_type, ContextCompat.getColor(mContext, color));
    }

    /** Told the position of the chip tapped. */
    public interface SelectListener {
        void onSelect(int position);
    }
}
