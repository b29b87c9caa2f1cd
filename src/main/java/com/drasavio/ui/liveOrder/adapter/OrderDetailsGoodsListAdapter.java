package com.drasavio.ui.liveOrder.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlib.image.ImageLoader;
import com.commonlib.util.StringUtils;
import com.drasavio.R;
import com.drasavio.entity.customShop.CustomOrderDetailsEntity;

import java.util.List;

/**
 * The goods lines of a custom shop order (item_order_details_goods_list): picture, name, spec,
 * unit price and quantity; goods of an upgrade order carry the upgrade tag.
 */
public class OrderDetailsGoodsListAdapter extends BaseQuickAdapter<CustomOrderDetailsEntity.CustomGoodsBean, BaseViewHolder> {

    private boolean upgradeGoods;

    public OrderDetailsGoodsListAdapter(Context context, List<CustomOrderDetailsEntity.CustomGoodsBean> goods) {
        super(R.layout.item_order_details_goods_list, goods);
        mContext = context;
    }

    /** Whether the order is an upgrade order (its goods raise the buyer's level). */
    public void setUpgradeGoods(boolean upgradeGoods) {
        this.upgradeGoods = upgradeGoods;
        // The flag is for the whole order, so every line redraws.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomOrderDetailsEntity.CustomGoodsBean item) {
        bind(helper, item.getGoods_picture(), item.getGoods_name(), item.getSku_name(), item.getUnit_price(), item.getBuy_num());
        // Every line shows the tag for an upgrade order and hides it otherwise.
        helper.setGone(R.id.order_goods_upgrade_tag, upgradeGoods);
    }

    /** Fills a goods line of item_order_details_goods_list (of this adapter or another's). */
    static void bind(BaseViewHolder helper, String picture, String name, String spec, String price, String quantity) {
        // Takes the row view's context, so callers from other adapters need not pass one.
        ImageLoader.loadImage(helper.itemView.getContext(), (ImageView) helper.getView(R.id.order_goods_pic), picture);
        helper.setText(R.id.order_goods_title, StringUtils.getNonNullString(name));
        helper.setText(R.id.order_goods_spec, StringUtils.getNonNullString(spec));
        helper.setText(R.id.order_goods_price, "¥" + StringUtils.getNonNullString(price));
        helper.setText(R.id.order_goods_num, "x" + StringUtils.getNonNullString(quantity));
    }
}
