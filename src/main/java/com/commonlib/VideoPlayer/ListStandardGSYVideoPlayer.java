package com.commonlib.VideoPlayer;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The player of one item in a list of videos; a tap on the item plays or pauses it.
 */
public class ListStandardGSYVideoPlayer extends StandardGSYVideoPlayer {

    public ListStandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public ListStandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Pauses a playing video, resumes a paused one, and starts one that is idle. */
    public void togglePlay() {
        if (getCurrentState() == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (getCurrentState() == CURRENT_STATE_PAUSE) {
            onVideoResume();
        } else {
            // Every other state, such as never started or finished, starts playback anew instead
            // of resuming.
            startPlayLogic();
        }
    }
}
