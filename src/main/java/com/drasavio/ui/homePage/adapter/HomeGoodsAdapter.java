/*
 * Binds AdListEntity.ListBean goods, or subclasses of it, into grid or list goods cells; convert
 * pulls the fields from the bean and hands them to the static bind, which other adapters in the
 * package also call with their own fields. bind sets picture, names, prices, coupon and sales on
 * the view ids both layouts share, and strikes through the original price.
 */
package com.drasavio.ui.homePage.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlib.image.ImageLoader;
import com.commonlib.util.StringUtils;
import com.drasavio.R;
import com.drasavio.entity.home.AdListEntity;

import java.util.List;

/**
 * The home lists' goods (ads, ranking, time-limited buys) in item_commodity_grid or item_commodity_list views.
 */
public class HomeGoodsAdapter<T extends AdListEntity.ListBean> extends BaseQuickAdapter<T, BaseViewHolder> {

    public HomeGoodsAdapter(int layoutResId, List<T> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, T goods) {
        // Sales read as 已售 followed by the count, or just 已售 when the count is null.
        bind(mContext, helper, goods.getImage(), goods.getTitle(), goods.getSub_title(), goods.getFinal_price(),
                goods.getOrigin_price(), goods.getCoupon_price(), "已售" + StringUtils.nullToEmpty(goods.getSales_num()));
    }

    /** Shows a goods in an item_commodity_grid or item_commodity_list view. */
    static void bind(Context context, BaseViewHolder helper, String image, String title, String subTitle, String price,
                     String originalPrice, String coupon, String sales) {
        // ic_pic_default is the placeholder picture for the goods photo.
        ImageLoader.loadImage(context, (ImageView) helper.getView(R.id.iv_commodity_photo), image, R.drawable.ic_pic_default);
        // Null texts show as empty; setGone with the negated isEmpty keeps the subtitle and coupon
        // visible only when they have text, e.g. a coupon of 5 shows 券5元 while a null or empty one
        // hides the view.
        helper.setText(R.id.tv_commodity_name, StringUtils.nullToEmpty(title))
                .setText(R.id.tv_commodity_sub_title, StringUtils.nullToEmpty(subTitle))
                .setGone(R.id.tv_commodity_sub_title, !TextUtils.isEmpty(subTitle))
                .setText(R.id.tv_commodity_real_price, "￥" + StringUtils.nullToEmpty(price))
                .setText(R.id.tv_commodity_original_price, "￥" + StringUtils.nullToEmpty(originalPrice))
                .setText(R.id.tv_commodity_coupon, "券" + StringUtils.nullToEmpty(coupon) + "元")
                .setGone(R.id.tv_commodity_coupon, !TextUtils.isEmpty(coupon))
                .setText(R.id.tv_commodity_sales, sales);
        ((TextView) helper.getView(R.id.tv_commodity_original_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
