package com.drasavio.ui.mine.adapter;

import android.content.Context;

import com.drasavio.entity.mine.fans.FansItem;

/**
 * The team of a fan on the fan's detail page; rows as in {@link FansListAdapter}. The page hands in the fan,
 * whom the rows do not need.
 */
public class NewDetailFansListAdapter extends FansListAdapter {

    public NewDetailFansListAdapter(Context context, FansItem fan, int listType) {
        // The cast picks the colour constructor; a null colour keeps the layout's level colour.
        super(context, (String) null, listType);
    }
}
