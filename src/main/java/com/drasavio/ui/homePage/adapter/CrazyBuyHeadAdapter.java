package com.drasavio.ui.homePage.adapter;

import com.drasavio.R;
import com.drasavio.entity.home.AdListEntity;

import java.util.List;

/**
 * The ad goods above the ranking, three a row.
 */
public class CrazyBuyHeadAdapter extends HomeGoodsAdapter<AdListEntity.ListBean> {

    public CrazyBuyHeadAdapter(List<AdListEntity.ListBean> list) {
        // Grid cells in item_commodity_grid, filled by HomeGoodsAdapter's binding.
        super(R.layout.item_commodity_grid, list);
    }
}
