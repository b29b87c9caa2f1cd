/*
 * Ranking rows reuse HomeGoodsAdapter's item_commodity_list binding and then rewrite the name with
 * a TOP rank prefix.
 */
package com.drasavio.ui.homePage.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.drasavio.R;
import com.drasavio.entity.home.CrazyBuyEntity;

import java.util.List;

/**
 * The ranking's goods as rows, each with its place in the ranking.
 */
public class CrazyBuyListAdapter extends HomeGoodsAdapter<CrazyBuyEntity.ListBean> {

    public CrazyBuyListAdapter(List<CrazyBuyEntity.ListBean> list, int rankType) {
        super(R.layout.item_commodity_list, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CrazyBuyEntity.ListBean goods) {
        super.convert(helper, goods);
        // The rank counts from 1 past any header rows: with one header, adapter position 1 gives
        // TOP1.
        helper.setText(R.id.tv_commodity_name, "TOP" + (helper.getAdapterPosition() - getHeaderLayoutCount() + 1) + " " + goods.getTitle());
    }
}
