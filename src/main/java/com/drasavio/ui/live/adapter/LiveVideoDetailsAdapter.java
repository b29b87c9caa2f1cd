package com.drasavio.ui.live.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlib.entity.live.VideoListEntity;
import com.commonlib.util.StringUtils;
import com.drasavio.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

/**
 * The pages of the video pager (item_live_video_details): each a player set up with its video,
 * tagged as the list's so that the pager follows which page plays.
 */
public class LiveVideoDetailsAdapter extends BaseQuickAdapter<VideoListEntity.VideoInfoBean, BaseViewHolder> {

    /**
     * -1 means no page plays, so every bound page releases its player.
     */
    private int playingPosition = -1;

    public LiveVideoDetailsAdapter(Context context, List<VideoListEntity.VideoInfoBean> videos) {
        super(R.layout.item_live_video_details, videos);
        mContext = context;
    }

    /** The page whose video plays now. */
    public void setPlayingPosition(int position) {
        playingPosition = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListEntity.VideoInfoBean item) {
        StandardGSYVideoPlayer player = helper.getView(R.id.video_player);
        // Found by indexOf, so the first item equal to this one gives the position.
        int position = getData().indexOf(item);
        player.setUp(item.getVideo_url(), true, item.getTitle());
        // The tag and position let the player's manager tell which page of this list is playing.
        player.setPlayTag("TAG_LIVE_VIDEO_LIST");
        player.setPlayPosition(position);
        // Only the playing page keeps its player; callers set the playing position before binding,
        // as the setter does not redraw.
        if (position != playingPosition) {
            player.release();
        }
        helper.setText(R.id.video_title, StringUtils.getNonNullString(item.getTitle()));
    }
}
