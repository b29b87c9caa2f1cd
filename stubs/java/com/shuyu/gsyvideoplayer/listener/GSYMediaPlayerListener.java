package com.shuyu.gsyvideoplayer.listener;

/**
 * Stand-in for GSYVideoPlayer (not rebuilt): told of the shared player's events. The stand-in plays
 * no media, so of these it only tells of pauses and resumes.
 */
public interface GSYMediaPlayerListener {
    void onPrepared();

    void onAutoCompletion();

    void onCompletion();

    void onBufferingUpdate(int percent);

    void onSeekComplete();

    void onError(int what, int extra);

    void onInfo(int what, int extra);

    void onVideoSizeChanged();

    void onBackFullscreen();

    void onVideoResume();

    void onVideoResume(boolean seek);

    void onVideoPause();
}
