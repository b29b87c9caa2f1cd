/*
 * Shows a brand's goods as item_commodity_list rows, reusing HomeGoodsAdapter.bind with the brand
 * item's picture, titles, prices, coupon and a sales text.
 */
package com.drasavio.ui.homePage.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlib.util.StringUtils;
import com.drasavio.R;
import com.drasavio.entity.home.BrandDetailEntity;

/**
 * A brand's goods as rows.
 */
public class BrandInfoListAdapter extends BaseQuickAdapter<BrandDetailEntity.ListBean.ItemsBean, BaseViewHolder> {

    public BrandInfoListAdapter(String brandId) {
        super(R.layout.item_commodity_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandDetailEntity.ListBean.ItemsBean goods) {
        // A null sale count gives just the 已售 prefix rather than the word null.
        HomeGoodsAdapter.bind(mContext, helper, goods.getItempic(), goods.getItemtitle(), goods.getItemshorttitle(),
                goods.getItemendprice(), goods.getItemprice(), goods.getCouponmoney(), "已售" + StringUtils.nullToEmpty(goods.getItemsale()));
    }
}
