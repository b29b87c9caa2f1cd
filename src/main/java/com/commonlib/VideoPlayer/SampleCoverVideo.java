package com.commonlib.VideoPlayer;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The player of a single video page, with a cover view shown until the video plays.
 */
public class SampleCoverVideo extends StandardGSYVideoPlayer {

    public SampleCoverVideo(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this constructor when the player is declared in XML.
     */
    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
