package com.drasavio.ui.live.adapter;

import android.content.Context;

import com.commonlib.entity.live.LiveGoodsTypeListEntity;

import java.util.List;

/**
 * Goods to pick for a video: the rows of the live goods list, without picking.
 */
public class VideoGoodsSelectTypeAdapter extends LiveGoodsSelectTypeAdapter {

    public VideoGoodsSelectTypeAdapter(Context context, List<LiveGoodsTypeListEntity.GoodsInfoBean> goods) {
        // Select mode stays 0, so taps pick nothing unless setTypeAndMode turns picking on.
        super(context, goods);
    }

    public void setData(List<LiveGoodsTypeListEntity.GoodsInfoBean> goods) {
        // Goes through setDataList, so any picks are cleared as well.
        setDataList(goods);
    }
}
