/*
 * Binds each video to the same card layout the live rooms use; a tap starts
 * LiveVideoDetailsActivity2 with the tapped position and the whole current list.
 */
package com.drasavio.ui.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlib.entity.live.VideoListEntity;
import com.commonlib.image.ImageLoader;
import com.commonlib.util.StringUtils;
import com.drasavio.R;
import com.drasavio.ui.live.LiveVideoDetailsActivity2;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos in two staggered columns (item_live_list): cover, title and anchor; a tap plays
 * the videos from the one tapped in the video pager.
 */
public class LiveVideoListAdapter extends BaseQuickAdapter<VideoListEntity.VideoInfoBean, BaseViewHolder> {

    public LiveVideoListAdapter(Context context, List<VideoListEntity.VideoInfoBean> videos) {
        super(R.layout.item_live_list, videos);
        mContext = context;
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The index is the tapped position in the full list, and the list goes as a new
                // ArrayList snapshot of getData, so the pager can start at that video and move to
                // the others.
                mContext.startActivity(new Intent(mContext, LiveVideoDetailsActivity2.class)
                        .putExtra("live_video_index", position).putExtra("live_video_list", new ArrayList<>(getData())));
            }
        });
    }

    /**
     * Replaces the whole list rather than appending.
     */
    public void setData(List<VideoListEntity.VideoInfoBean> videos) {
        setNewData(videos);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListEntity.VideoInfoBean item) {
        ImageLoader.load(mContext, (ImageView) helper.getView(R.id.live_cover), item.getCover_image(), R.drawable.ic_pic_default);
        helper.setText(R.id.live_title, StringUtils.getNonNullString(item.getTitle()));
        helper.setText(R.id.live_anchor, StringUtils.getNonNullString(item.getNickname()));
    }
}
