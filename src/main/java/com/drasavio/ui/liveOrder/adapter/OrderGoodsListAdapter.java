package com.drasavio.ui.liveOrder.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasavio.R;
import com.drasavio.entity.customShop.OrderGoodsInfoEntity;

import java.util.List;

/**
 * The goods lines of an order or of an order's preview (item_order_details_goods_list): picture,
 * name, spec, unit price and quantity.
 */
public class OrderGoodsListAdapter extends BaseQuickAdapter<OrderGoodsInfoEntity, BaseViewHolder> {

    public OrderGoodsListAdapter(Context context, List<OrderGoodsInfoEntity> goods) {
        super(R.layout.item_order_details_goods_list, goods);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderGoodsInfoEntity item) {
        OrderDetailsGoodsListAdapter.bind(helper, item.getGoods_img(), item.getGoods_name(), item.getSku_name(), item.getUnit_price(), item.getBuy_num());
        // Always hidden: these lines carry no upgrade flag, and the tag in the shared layout is
        // for the detail list.
        helper.setGone(R.id.order_goods_upgrade_tag, false);
    }
}
