/*
 * Binds the custom shop's store list: each ShopItemEntity fills one item_custom_shop_store row
 * through convert, which only sets the row's name text.
 */
package com.drasavio.ui.customShop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasavio.R;
import com.drasavio.entity.ShopItemEntity;

import java.util.List;

/**
 * The custom shop's stores, one row each with the store's name.
 */
public class ShopListAdapter extends BaseQuickAdapter<ShopItemEntity, BaseViewHolder> {

    public ShopListAdapter(List<ShopItemEntity> data) {
        // The row layout is fixed here, so every store uses the same single view type.
        super(R.layout.item_custom_shop_store, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopItemEntity item) {
        helper.setText(R.id.tv_shop_name, item.getName());
    }
}
