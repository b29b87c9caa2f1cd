package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Stand-in for GSYVideoPlayer (not rebuilt): the one shared player. There is no media player here,
 * so it keeps the play state alone: which player view plays (with its tag and list position),
 * whether it plays or is paused, and releases it. It never goes full screen.
 */
public class GSYVideoManager {
    private static GSYVideoManager instance;

    private StandardGSYVideoPlayer player;
    private GSYMediaPlayerListener listener;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    /** Makes the given view the one that plays; the one before it is released. */
    public void play(StandardGSYVideoPlayer next) {
        if (player != null && player != next) {
            player.release();
        }
        player = next;
    }

    /** The list position of the playing view, or -1 when none plays. */
    public int getPlayPosition() {
        return player != null ? player.getPlayPosition() : -1;
    }

    /** The tag of the playing view, or "" when none plays. */
    public String getPlayTag() {
        return player != null ? player.getPlayTag() : "";
    }

    public boolean isPlaying() {
        return player != null && player.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING;
    }

    public void pause() {
        if (player != null) {
            player.onVideoPause();
        }
    }

    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener;
    }

    public static void onPause() {
        GSYVideoManager manager = instance();
        if (manager.player != null) {
            manager.player.onVideoPause();
        }
        if (manager.listener != null) {
            manager.listener.onVideoPause();
        }
    }

    public static void onResume(boolean seek) {
        GSYVideoManager manager = instance();
        if (manager.player != null) {
            manager.player.onVideoResume();
        }
        if (manager.listener != null) {
            manager.listener.onVideoResume(seek);
        }
    }

    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        if (manager.player != null) {
            manager.player.release();
            manager.player = null;
        }
    }

    public static boolean backFromWindowFull(Context context) {
        return false;
    }

    public static boolean isFullState(Activity activity) {
        return false;
    }
}
