/*
 * Shows the right-hand list of the two-level menu, one row per SortItem, choosing the layout from
 * the item's viewType. Type 0 uses the header layout and shows only the name; any other type uses
 * the item layout and also loads the item's picture.
 */
package com.drasavio.widget.twomenu;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlib.image.ImageLoader;
import com.commonlib.widget.directoryListView.bean.SortItem;
import com.drasavio.R;

import java.util.List;

/**
 * The right list of the two-level menu: each group's header (view type 0) followed by its items with
 * their pictures.
 */
public class MenuRightAdapter extends BaseQuickAdapter<SortItem, BaseViewHolder> {

    public MenuRightAdapter(List<SortItem> data) {
        super(data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // The view type comes straight from the data.
        return mData.get(position).viewType;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Only 0 selects the header layout; every other value gets the item layout.
        return createBaseViewHolder(mLayoutInflater.inflate(viewType == 0 ? R.layout.item_menu_right_title : R.layout.item_menu_right, parent, false));
    }

    @Override
    protected void convert(BaseViewHolder helper, SortItem item) {
        helper.setText(R.id.menu_right_name, item.name);
        // Only item rows load a picture, since header rows show just the name.
        if (item.viewType != 0) {
            ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.menu_right_image), item.image, R.drawable.ic_pic_default);
        }
    }
}
