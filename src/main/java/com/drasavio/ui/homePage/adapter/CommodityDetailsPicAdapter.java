package com.drasavio.ui.homePage.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlib.image.ImageLoader;
import com.drasavio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The detail pictures of a goods page (item_commodity_details_pic), one under the other at full
 * width. It shows the pictures it was given to show; expanded, it shows all of them, folded none.
 */
public class CommodityDetailsPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private final List<String> allPics;

    /** allPics: every detail picture; shownPics: those shown at first. */
    public CommodityDetailsPicAdapter(Context context, List<String> allPics, List<String> shownPics) {
        super(R.layout.item_commodity_details_pic, shownPics);
        mContext = context;
        // The copy keeps every picture when the shown list is cleared, which matters when both are
        // one list, as in the comment pictures.
        this.allPics = new ArrayList<>(allPics);
    }

    /** Shows all pictures. */
    public void showAllPics() {
        mData.clear();
        mData.addAll(allPics);
        notifyDataSetChanged();
    }

    /** Folds the pictures away when all show, else shows all; true when they now show. */
    public boolean toggleExpand() {
        // Folds only when something shows and the count has reached all pictures; a partial list
        // expands instead. With no pictures it expands to nothing and returns true.
        if (!mData.isEmpty() && mData.size() >= allPics.size()) {
            mData.clear();
            notifyDataSetChanged();
            return false;
        }
        showAllPics();
        return true;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.commodity_details_pic), item);
    }
}
