/*
 * Binds a list of ShopRebaseEntity rows as two kinds of row. Each row's own item type picks both
 * its layout and how convert fills it. Type 0 rows get only the letter text; every other type gets
 * a name and a logo loaded through ImageLoader.
 */
package com.drasavio.ui.slide;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlib.image.ImageLoader;
import com.drasavio.R;
import com.drasavio.entity.ShopRebaseEntity;

import java.util.List;

/**
 * The DuoMai shop grid: letter header rows (item type 0) and shop tiles (1) with logo and name.
 */
public class SlideBarAdapter extends BaseQuickAdapter<ShopRebaseEntity, BaseViewHolder> {

    public SlideBarAdapter(List<ShopRebaseEntity> data) {
        super(data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 0 inflates the shop layout, so a row with type 2 would also render
        // as a shop tile; this test must stay the same as the one in convert.
        return createBaseViewHolder(mLayoutInflater.inflate(viewType == 0 ? R.layout.item_slide_bar_letter : R.layout.item_slide_bar_shop, parent, false));
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopRebaseEntity item) {
        if (item.getItemType() == 0) {
            helper.setText(R.id.tv_letter, item.getC());
        } else {
            helper.setText(R.id.tv_shop_name, item.getShow_name());
            ImageLoader.loadImage(mContext, helper.getView(R.id.iv_shop_logo), item.getImage());
        }
    }
}
