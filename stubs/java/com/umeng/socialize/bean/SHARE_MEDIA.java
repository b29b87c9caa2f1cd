package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK (not rebuilt): the platforms it signs in with.
 */
public enum SHARE_MEDIA {
    WEIXIN
}
