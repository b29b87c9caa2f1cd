package com.commonlib.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.commonlib.R;
import com.commonlib.VideoPlayer.SampleCoverVideo;
import com.commonlib.entity.VideoInfoBean;
import com.commonlib.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A goods' pictures, led by its video when it has one: the video page shows the cover with a play
 * button (a tap plays it) and a "save video" button; a counter shows the picture's place. The listener
 * hears which kind of page is shown, so the page's video / picture switch follows swipes.
 */
public class ShipVideoImageViewPager extends FrameLayout {

    private final ViewPager viewPager;
    private final TextView counterView;
    private final List<String> pictures = new ArrayList<>();
    private VideoInfoBean video;
    private String cover;
    private boolean showFirstPic;
    private SampleCoverVideo player;
    private VideoImageViewPagerListener listener;

    public ShipVideoImageViewPager(Context context) {
        this(context, null);
    }

    public ShipVideoImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        counterView = new TextView(context);
        counterView.setTextColor(Color.WHITE);
        // 0x66 alpha is about 40% black behind the counter. The buttons use 0x99, about 60%.
        counterView.setBackgroundColor(0x66000000);
        counterView.setPadding(padding, padding / 2, padding, padding / 2);
        LayoutParams counterParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        counterParams.setMargins(padding, padding, padding * 2, padding * 2);
        addView(counterView, counterParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCounter(position);
                if (hasVideo()) {
                    if (position != 0) {
                        pauseVideo();
                    }
                    notifyPageKind(position);
                }
            }
        });
    }

    /** With true, a goods with a video opens on its first picture instead of the video. */
    public void setShowFirstPic(boolean showFirstPic) {
        this.showFirstPic = showFirstPic;
    }

    /**
     * The pictures, the picture to use as the video's cover when the video has none (or null), the
     * goods' platform type (the pages look the same on every platform) and the video (or null): its
     * video url is the flag that says whether there is one ("1"; empty or "0" none), its raw url the link.
     */
    public void setData(ArrayList<String> pictures, String cover, int platformType, VideoInfoBean video) {
        this.pictures.clear();
        if (pictures != null) {
            this.pictures.addAll(pictures);
        }
        // A video counts only when its video url is non-empty and not "0". Otherwise no video page
        // is made and the listener hears no page kinds.
        this.video = video != null && !TextUtils.isEmpty(video.getVideoUrl()) && !"0".equals(video.getVideoUrl()) ? video : null;
        this.cover = cover;
        // The old player is dropped. makeVideoPage sets the new one when there is a video.
        player = null;
        List<View> pages = new ArrayList<>();
        // With a video, page 0 is the video and the pictures take pages 1 to n.
        if (hasVideo()) {
            pages.add(makeVideoPage(getContext()));
        }
        for (String picture : this.pictures) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.loadImage(getContext(), imageView, picture, R.drawable.ic_pic_default);
            pages.add(imageView);
        }
        viewPager.setAdapter(new ViewsPagerAdapter(pages));
        // Page 1 is used only when a video page sits before at least one picture. setShowFirstPic
        // takes effect only if called before this.
        int first = hasVideo() && showFirstPic && !this.pictures.isEmpty() ? 1 : 0;
        // The page is set without sliding.
        viewPager.setCurrentItem(first, false);
        // The counter is set here too, since the page listener is not counted on to fire for this
        // jump.
        showCounter(first);
    }

    /**
     * With a video, the listener hears the current page's kind at once.
     */
    public void setVideoImageViewPagerListener(VideoImageViewPagerListener listener) {
        this.listener = listener;
        if (hasVideo()) {
            notifyPageKind(viewPager.getCurrentItem());
        }
    }

    public void showVideo() {
        // Without a video, page 0 is the first picture.
        viewPager.setCurrentItem(0);
    }

    public void showPic() {
        viewPager.setCurrentItem(hasVideo() ? 1 : 0);
    }

    public void pauseVideo() {
        if (player != null) {
            player.onVideoPause();
        }
    }

    private boolean hasVideo() {
        return video != null;
    }

    private void notifyPageKind(int position) {
        if (listener == null) {
            return;
        }
        if (position == 0) {
            listener.onVideoSelected();
        } else {
            listener.onPicSelected();
        }
    }

    private void showCounter(int position) {
        // With a video, page 0 gives 0 and hides the counter. For example, a video plus 3 pictures
        // on page 2 shows "2/3". Without a video, page 0 shows "1/3".
        int index = hasVideo() ? position : position + 1;
        // The counter is also hidden when there are no pictures.
        counterView.setVisibility(index > 0 && !pictures.isEmpty() ? VISIBLE : GONE);
        counterView.setText(index + "/" + pictures.size());
    }

    private View makeVideoPage(Context context) {
        FrameLayout page = new FrameLayout(context);
        player = new SampleCoverVideo(context);
        player.setUp(video.getVideoRawUrl(), true, "");
        ImageView coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The cover is the video's own cover, else the cover passed in, else the first picture,
        // else null.
        String coverUrl = !TextUtils.isEmpty(video.getVideoCoverUrl()) ? video.getVideoCoverUrl()
                : !TextUtils.isEmpty(cover) ? cover : pictures.isEmpty() ? null : pictures.get(0);
        ImageLoader.loadImage(context, coverView, coverUrl, R.drawable.ic_pic_default);
        player.setThumbImageView(coverView);
        page.addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // This tap plays the player of this page, even after a later setData replaces the field.
        final SampleCoverVideo pagePlayer = player;
        page.addView(button(context, R.string.widget_video_play, Gravity.CENTER, new OnClickListener() {
            @Override
            public void onClick(View v) {
                pagePlayer.startPlayLogic();
                // The play button hides itself once tapped.
                v.setVisibility(GONE);
            }
        }));
        page.addView(button(context, R.string.widget_video_save, Gravity.TOP | Gravity.END, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The raw url, not the flag url, is handed over for saving.
                    listener.onSaveVideo(video.getVideoRawUrl());
                }
            }
        }));
        return page;
    }

    private TextView button(Context context, int textRes, int gravity, OnClickListener onClick) {
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        TextView button = new TextView(context);
        button.setText(textRes);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0x99000000);
        button.setPadding(padding, padding / 2, padding, padding / 2);
        button.setOnClickListener(onClick);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity);
        // Margins are 10dp at the sides and bottom and 50dp at the top.
        params.setMargins(padding, padding * 5, padding, padding);
        button.setLayoutParams(params);
        return button;
    }

    /** Told which kind of page is shown and when the video is to be saved; pages override either name of each. */
    public interface VideoImageViewPagerListener {
        /**
         * By default each callback forwards to its other name. Overriding the first bypasses the
         * second.
         */
        default void onVideoSelected() {
            onShowController();
        }

        default void onShowController() {
        }

        default void onPicSelected() {
            onHideController();
        }

        default void onHideController() {
        }

        void onSaveVideo(String url);
    }
}
