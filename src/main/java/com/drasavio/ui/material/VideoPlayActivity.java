/*
 * Plays one video URL taken from the launching intent, with an optional cover image and a button
 * that saves the video locally through the share helper. The player is set up and started entirely
 * in initView. The lifecycle overrides then pause and resume it through both the view and the
 * shared GSYVideoManager. Whether that shared manager is released on destroy depends on an intent
 * flag that defaults to true.
 */
package com.drasavio.ui.material;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.commonlib.BaseActivity;
import com.commonlib.VideoPlayer.SampleCoverVideo;
import com.commonlib.image.ImageLoader;
import com.commonlib.manager.ShareMedia;
import com.commonlib.widget.ResizableImageView;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.util.ShareVideoUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

public class VideoPlayActivity extends BaseActivity {

    @BindView(R.id.iv_video_back)
    View iv_video_back;

    @BindView(R.id.video_player)
    SampleCoverVideo videoPlayer;

    @BindView(R.id.view_video_down)
    View view_video_down;

    String videoUrl;

    String coverUrl;

    boolean releaseOnDestroy;

    int pageFlag = 288;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void initView() {
        setStatusBar(4);

        videoUrl = getIntent().getStringExtra("video_url");
        coverUrl = getIntent().getStringExtra("video_cove_url");
        // Callers that pass false keep the shared player alive after this screen is destroyed.
        releaseOnDestroy = getIntent().getBooleanExtra("KEY_IS_RELEASE", true);
        iv_video_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //增加封面
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);//正常比例
        // Without a cover URL, no thumbnail view is set on the player.
        if (!TextUtils.isEmpty(coverUrl)) {
            // The image is wrapped in a centered LinearLayout so it sits in the middle of the
            // player's thumbnail area.
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setGravity(Gravity.CENTER);
            ResizableImageView imageView = new ResizableImageView(this);
            linearLayout.addView(imageView);
            ImageLoader.loadImage(mContext, imageView, coverUrl);
            videoPlayer.setThumbImageView(linearLayout);
        }
        // The player's own back button is hidden because iv_video_back handles leaving the screen.
        videoPlayer.getBackButton().setVisibility(View.GONE);
        // The second argument of GSYVideoPlayer's setUp enables caching while playing, and the
        // title is empty.
        videoPlayer.setUp(videoUrl, true, "");
        videoPlayer.setAutoFullWithSize(false);
        videoPlayer.setReleaseWhenLossAudio(false);
        // The fullscreen button is null-checked because the player's layout may not provide one.
        if (videoPlayer.getFullscreenButton() != null) videoPlayer.getFullscreenButton().setVisibility(View.GONE);
        // Every callback here is empty, so player events trigger no action in this activity.
        videoPlayer.getGSYVideoManager().setListener(new GSYMediaPlayerListener() {
            @Override
            public void onPrepared() {

            }

            @Override
            public void onAutoCompletion() {

            }

            @Override
            public void onCompletion() {

            }

            @Override
            public void onBufferingUpdate(int percent) {

            }

            @Override
            public void onSeekComplete() {

            }

            @Override
            public void onError(int what, int extra) {

            }

            @Override
            public void onInfo(int what, int extra) {

            }

            @Override
            public void onVideoSizeChanged() {

            }

            @Override
            public void onBackFullscreen() {

            }

            @Override
            public void onVideoResume() {

            }

            @Override
            public void onVideoResume(boolean seek) {

            }

            @Override
            public void onVideoPause() {

            }
        });
        // Playback starts immediately rather than waiting for a tap.
        videoPlayer.startPlayLogic();

        view_video_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击下载
                ShareVideoUtils.getInstance().share(ShareMedia.SAVE_LOCAL, VideoPlayActivity.this, videoUrl);
            }
        });
        WQPluginUtil.a();
    }

    @Override
    protected void initData() {
        WQPluginUtil.a();
    }

    @Override
    public void onBackPressed() {
        if (videoPlayer != null) {
            // Clearing the callback before finishing stops player events from reaching the
            // activity while it closes.
            videoPlayer.setVideoAllCallBack(null);
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Playback on the shared manager is paused when leaving, so it can resume on return.
        if (GSYVideoManager.instance().isPlaying()) {
            GSYVideoManager.instance().pause();
        }

        // Both the view and the static manager are paused, so the pause applies to the player and
        // to the shared manager.
        videoPlayer.onVideoPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing all videos frees the shared manager; when the flag is false, it is left
        // untouched.
        if (releaseOnDestroy) {
            GSYVideoManager.releaseAllVideos();
        }
    }
}
