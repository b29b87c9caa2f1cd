/*
 * Fills each short-video row: convert prepares the row's player with the video address, a shared
 * play tag and the item's list position, gives it a cover picture, and hands the item, position
 * and the stored control listener to the row's VideoControlViewPager.
 */
package com.drasavio.ui.douyin.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlib.VideoPlayer.ListStandardGSYVideoPlayer;
import com.commonlib.image.ImageLoader;
import com.drasavio.R;
import com.drasavio.entity.DouQuanBean;
import com.drasavio.ui.douyin.VideoControlViewPager;

import java.util.List;

/**
 * The short videos, one a screen: the player (idle, its goods picture as the cover, under the list's
 * play tag and its position) and the control layer over it.
 */
public class VideoListAdapter extends BaseQuickAdapter<DouQuanBean.ListBean, BaseViewHolder> {

    private VideoControlViewPager.OnControlListener listener;

    public VideoListAdapter(List<DouQuanBean.ListBean> data) {
        super(R.layout.item_video_list, data);
    }

    /**
     * Rows bound before this call keep the earlier listener until they are bound again, since
     * convert passes it on at bind time.
     */
    public void setOnControlListener(VideoControlViewPager.OnControlListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, DouQuanBean.ListBean item) {
        // indexOf returns the first equal item, so duplicate entries all get the earliest
        // position, and an item no longer in mData gives -1.
        int position = mData.indexOf(item);
        ListStandardGSYVideoPlayer player = helper.getView(R.id.item_video_player);
        player.setUp(item.getDy_video_url(), true, "");
        player.setPlayTag("TAG_VIDEO_LIST");
        player.setPlayPosition(position);
        // A fresh ImageView is made on every bind and becomes the player's cover.
        ImageView cover = new ImageView(mContext);
        ImageLoader.loadWithPlaceholder(mContext, cover, item.getItempic_url(), R.drawable.ic_pic_default);
        player.setThumbImageView(cover);
        ((VideoControlViewPager) helper.getView(R.id.viewPager)).setData(item, position, listener);
    }
}
