package com.drasavio.ui.customShop.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlib.widget.ViewHolder;
import com.drasavio.entity.MyShopItemEntity;

import java.util.List;

/**
 * The custom shop's goods in grid cells, each made and filled by {@link CustomShopTypeGoodsAdapter} in its
 * grid form (a tap on a cell opens the goods).
 */
public class MyCategroyListAdapter extends BaseQuickAdapter<MyShopItemEntity, BaseViewHolder> {

    private CustomShopTypeGoodsAdapter cells;

    public MyCategroyListAdapter(List<MyShopItemEntity> data) {
        super(data);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Made at the first row, when a context is at hand; it shares mData, so both adapters read
        // the same goods list.
        if (cells == null) {
            cells = new CustomShopTypeGoodsAdapter(parent.getContext(), mData);
        }
        // Every row gets the cells adapter's grid view, whatever view type was asked for.
        return createBaseViewHolder(cells.onCreateViewHolder(parent, CustomShopTypeGoodsAdapter.TYPE_GRID).itemView);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyShopItemEntity item) {
        // Each bind wraps the row's view in a new ViewHolder for the cells adapter to fill.
        cells.convert(new ViewHolder(mContext, helper.itemView), item);
    }
}
