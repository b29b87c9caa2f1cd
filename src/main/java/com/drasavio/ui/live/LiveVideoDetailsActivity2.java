/*
 * Shows a list of videos as full-screen pages in a vertical ViewPager2, starting at the page index
 * passed in the intent, and plays the video on whichever page becomes selected through the shared
 * GSYVideoManager player. Loading more pages posts an EventBus request. The reply comes back
 * through onEventChange, which replaces or appends adapter data depending on the page number.
 * initView registers with EventBus and onDestroy unregisters. The lifecycle methods pause, resume
 * and release the shared player so playback follows the activity.
 */
package com.drasavio.ui.live;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.commonlib.BaseActivity;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.entity.live.VideoListEntity;
import com.commonlib.manager.EventBusManager;
import com.commonlib.widget.EmptyView;
import com.commonlib.widget.ShipRefreshLayout;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.eventbusBean.LiveVideoListMsg;
import com.drasavio.ui.live.adapter.LiveVideoDetailsAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveVideoDetailsActivity2 extends BaseActivity {

    @BindView(R.id.view_pager2)
    ViewPager2 viewPager2;
    @BindView(R.id.refreshLayout)
    ShipRefreshLayout refreshLayout;
    LiveVideoDetailsAdapter adapter;
    List<VideoListEntity.VideoInfoBean> videoList = new ArrayList<>();
    @BindView(R.id.page_loading)
    EmptyView pageLoading;
    /**
     * Starting page, read from the "live_video_index" extra with a default of 0; playback starts
     * on this page.
     */
    int videoIndex = 0;

    int itemHeight = 288;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_video_details2;
    }

    @Override
    protected void initView() {
        setStatusBar(4);
        EventBusManager.getInstance().register(this);
        refreshLayout.setEnableLoadMore(true);

        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The list does not arrive here: the request is posted as an event and its result
                // is applied later in onEventChange.
                requestVideoList(0);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh only closes its indicator after 50 ms; no data is reloaded.
                refreshLayout.finishRefresh(50);
            }
        });

        videoIndex = getIntent().getIntExtra("live_video_index", 0);
        videoList = (List<VideoListEntity.VideoInfoBean>) getIntent().getSerializableExtra("live_video_list");
        adapter = new LiveVideoDetailsAdapter(mContext, videoList);

        viewPager2.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        viewPager2.setAdapter(adapter);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                int playPosition = GSYVideoManager.instance().getPlayPosition();
                // Switching happens only while the manager tracks a playing item (position >= 0)
                // tagged "TAG_LIVE_VIDEO_LIST". For example, if page 2 is playing and the user
                // swipes to page 3, playVideoAt(3) runs.
                if (playPosition >= 0 && GSYVideoManager.instance().getPlayTag().equals("TAG_LIVE_VIDEO_LIST")) {
                    //切换到其他页面时播放该页面的视频
                    if (position != playPosition) {
                        playVideoAt(position);
                    }
                }
            }
        });
        // Jumps without animation, so the callback above sees the start page directly.
        viewPager2.setCurrentItem(videoIndex, false);
        // Posted because the page's view holder only exists after layout; called synchronously,
        // playVideoAt would find no holder and start nothing.
        viewPager2.post(new Runnable() {
            @Override
            public void run() {
                playVideoAt(videoIndex);
            }
        });
        WQPluginUtil.invoke();
    }

    @Override
    protected void initData() {
        pageLoading.setVisibility(View.GONE);
    }

    private void playVideoAt(int videoIndex) {
        // ViewPager2's first child is its internal RecyclerView; positions that are not laid out
        // give a null holder, and then nothing plays.
        RecyclerView.ViewHolder viewHolder = ((RecyclerView) viewPager2.getChildAt(0)).findViewHolderForAdapterPosition(videoIndex);
        if (viewHolder != null) {
            StandardGSYVideoPlayer videoPlayer = viewHolder.itemView.findViewById(R.id.video_player);
            if (videoPlayer != null) {
                // The adapter is told the playing position before playback starts.
                adapter.setPlayingPosition(videoIndex);
                videoPlayer.startPlayLogic();
            }
        }
        WQPluginUtil.invoke();
    }

    private void requestVideoList(int totalCount) {
        // The total count travels with the "live_video_list_request" event; results are handled in
        // onEventChange.
        EventBusManager.getInstance().post(new EventBusBean("live_video_list_request", totalCount));
        WQPluginUtil.invoke();
    }

    /**
     * Receives every posted object on the main thread; only EventBusBean events of type
     * "live_video_list_request_result" are acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChange(Object bean) {
        if (bean instanceof EventBusBean) {
            EventBusBean msg = (EventBusBean) bean;
            String event = msg.getType();
            switch (event) {
                case "live_video_list_request_result":
                    refreshLayout.a();
                    LiveVideoListMsg resultMsg = (LiveVideoListMsg) msg.getBean();
                    if (resultMsg.isSuccess()) {
                        List<VideoListEntity.VideoInfoBean> list = resultMsg.getList();
                        // Page 1 replaces the adapter's data; any other page number appends to it.
                        // Failed results change nothing.
                        if (resultMsg.getPageNum() == 1) {
                            adapter.setNewData(list);
                        } else {
                            adapter.addData(list);
                        }
                    }
                    break;
            }

        }
    }

    @Override
    public void onBackPressed() {
        // If the player is in full-screen window mode, back leaves full screen instead of closing
        // the activity.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("GSYVideoManager", "onPause====");
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("GSYVideoManager", "onResume====" + GSYVideoManager.instance().getPlayPosition());
        GSYVideoManager.onResume(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("GSYVideoManager", "onDestroy====");
        EventBusManager.getInstance().unregister(this);
        // Releases all videos so playback does not outlive the screen, after EventBus
        // unregistration stops further result events.
        GSYVideoManager.releaseAllVideos();
    }

}
