package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK (not rebuilt): the platforms it signs in and shares with
 * (WeChat friends, WeChat Moments, QQ, QQ Zone).
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
