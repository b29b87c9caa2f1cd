package com.shuyu.gsyvideoplayer.listener;

/**
 * Stand-in for GSYVideoPlayer (not rebuilt): a player's event callback. The app only clears it, and
 * the stand-in plays no media, so it has no events to tell.
 */
public interface VideoAllCallBack {
}
