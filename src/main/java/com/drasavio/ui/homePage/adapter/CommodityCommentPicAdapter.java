package com.drasavio.ui.homePage.adapter;

import android.content.Context;

import java.util.List;

/**
 * The pictures of a goods's hot comment, all shown, in a grid.
 */
public class CommodityCommentPicAdapter extends CommodityDetailsPicAdapter {

    public CommodityCommentPicAdapter(Context context, List<String> pics) {
        // One list serves as every picture and as the shown ones, so all show from the start.
        super(context, pics, pics);
    }
}
