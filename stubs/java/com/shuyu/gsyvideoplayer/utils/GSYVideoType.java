package com.shuyu.gsyvideoplayer.utils;

/**
 * Stand-in for GSYVideoPlayer (not rebuilt): how videos are scaled to the player. The stand-in
 * draws no video, so it only keeps the choice.
 */
public class GSYVideoType {
    public static final int SCREEN_TYPE_DEFAULT = 0;

    private static int showType = SCREEN_TYPE_DEFAULT;

    public static void setShowType(int type) {
        showType = type;
    }
}
