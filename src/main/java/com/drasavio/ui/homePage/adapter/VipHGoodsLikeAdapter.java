package com.drasavio.ui.homePage.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlib.entity.CommodityInfoBean;
import com.commonlib.util.ScreenUtils;

import java.util.List;

/**
 * A row of goods like a Vipshop goods, side by side in a horizontal list, each a grid item of fixed width.
 */
public class VipHGoodsLikeAdapter extends SearchResultCommodityAdapter {

    private static final int ITEM_WIDTH_DP = 120;

    public VipHGoodsLikeAdapter(List<CommodityInfoBean> list) {
        // Always a grid item, and no context is passed.
        super(null, list, TYPE_GRID);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        // Fixed after the base inflates the item against the parent, so items keep one width in
        // the horizontal row; at density 3 that is 360 px.
        holder.itemView.getLayoutParams().width = ScreenUtils.dp2px(mContext, ITEM_WIDTH_DP);
        return holder;
    }
}
