/*
 * Fills item_brand_sub_list cells for a category's brands: each cell loads the brand logo with
 * rounded corners and a default placeholder, and shows the brand name.
 */
package com.drasavio.ui.homePage.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlib.image.ImageLoader;
import com.commonlib.util.StringUtils;
import com.drasavio.R;
import com.drasavio.entity.home.BandInfoEntity;

import java.util.List;

/**
 * The brands of a category: each its logo over its name.
 */
public class BrandSubListAdapter extends BaseQuickAdapter<BandInfoEntity.ListBean, BaseViewHolder> {

    public BrandSubListAdapter(List<BandInfoEntity.ListBean> list) {
        super(R.layout.item_brand_sub_list, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, BandInfoEntity.ListBean brand) {
        // The logo is drawn with a corner value of 2 and ic_pic_default as its placeholder.
        ImageLoader.loadRoundImage(mContext, (ImageView) helper.getView(R.id.iv_logo), brand.getBrand_logo(), 2, R.drawable.ic_pic_default);
        // A null brand name shows as empty text.
        helper.setText(R.id.tv_title, StringUtils.nullToEmpty(brand.getFq_brand_name()));
    }
}
