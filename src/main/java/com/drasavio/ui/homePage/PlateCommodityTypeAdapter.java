package com.drasavio.ui.homePage;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import com.commonlib.entity.CommodityInfoBean;
import com.drasavio.ui.homePage.adapter.SearchResultCommodityAdapter;

import java.util.List;

/**
 * A plate's goods, as rows or as a grid as the plate's list type says (2 grid, else rows).
 */
public class PlateCommodityTypeAdapter extends SearchResultCommodityAdapter {

    public PlateCommodityTypeAdapter(Context context, List<CommodityInfoBean> list) {
        super(context, list);
    }

    public void setGridLayoutManager(GridLayoutManager layoutManager) {
        bindLayoutManager(layoutManager);
    }

    public void setListType(int listType) {
        // Only list type 2 gives the grid; any other value, 0 included, gives rows.
        setGridMode(listType == 2);
    }

    public void setDataList(List<CommodityInfoBean> list) {
        setData(list);
    }
}
