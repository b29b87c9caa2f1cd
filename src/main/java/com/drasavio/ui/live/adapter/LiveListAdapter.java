/*
 * Binds each live room to a card of cover image, title and anchor nickname, passing each text
 * through getNonNullString first.
 */
package com.drasavio.ui.live.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlib.entity.live.LiveListEntity;
import com.commonlib.image.ImageLoader;
import com.commonlib.util.StringUtils;
import com.drasavio.R;

import java.util.List;

/**
 * The live rooms, two a row (item_live_list): cover, title and anchor.
 */
public class LiveListAdapter extends BaseQuickAdapter<LiveListEntity.LiveInfoBean, BaseViewHolder> {

    public LiveListAdapter(Context context, List<LiveListEntity.LiveInfoBean> rooms) {
        super(R.layout.item_live_list, rooms);
        // Stored here so convert can hand the image loader this context.
        mContext = context;
    }

    /**
     * Replaces the whole list rather than appending.
     */
    public void setData(List<LiveListEntity.LiveInfoBean> rooms) {
        setNewData(rooms);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveListEntity.LiveInfoBean item) {
        ImageLoader.load(mContext, (ImageView) helper.getView(R.id.live_cover), item.getCover_image(), R.drawable.ic_pic_default);
        helper.setText(R.id.live_title, StringUtils.getNonNullString(item.getTitle()));
        helper.setText(R.id.live_anchor, StringUtils.getNonNullString(item.getNickname()));
    }
}
