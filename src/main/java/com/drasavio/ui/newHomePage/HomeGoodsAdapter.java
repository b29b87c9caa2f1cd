/*
 * Binds goods to item_home_goods rows. All binding lives in the static bind, so any holder of the
 * same layout can reuse it.
 */
package com.drasavio.ui.newHomePage;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlib.entity.CommodityInfoBean;
import com.commonlib.image.ImageLoader;
import com.commonlib.util.StringUtils;
import com.drasavio.R;

import java.util.List;

/**
 * Goods rows: picture, title, price after the coupon, the coupon and the price before.
 */
public class HomeGoodsAdapter extends BaseQuickAdapter<CommodityInfoBean, BaseViewHolder> {

    public HomeGoodsAdapter(List<CommodityInfoBean> data) {
        super(R.layout.item_home_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommodityInfoBean item) {
        bind(helper, item);
    }

    /** Shows the goods in a row of item_home_goods. */
    public static void bind(BaseViewHolder helper, CommodityInfoBean item) {
        ImageLoader.loadImage(helper.itemView.getContext(), helper.getView(R.id.goods_pic), item.getPicUrl(), R.drawable.ic_pic_default);
        helper.setText(R.id.goods_title, StringUtils.nullToEmpty(item.getName()));
        // Null fields become empty text, so a missing price shows only "¥".
        helper.setText(R.id.goods_price, "¥" + StringUtils.nullToEmpty(item.getRealPrice()));
        // The coupon text appears only when the amount parses above zero; for example, "5" shows
        // "5元券" and "0" leaves the view empty.
        helper.setText(R.id.goods_coupon, StringUtils.toDouble(item.getCoupon()) > 0 ? item.getCoupon() + "元券" : "");
        helper.setText(R.id.goods_origin_price, "¥" + StringUtils.nullToEmpty(item.getOriginalPrice()));
    }
}
