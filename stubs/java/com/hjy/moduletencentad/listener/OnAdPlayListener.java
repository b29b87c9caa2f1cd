package com.hjy.moduletencentad.listener;

/**
 * Stand-in for the Tencent ad module (not rebuilt): told how showing a reward video went. Each
 * member has a default, as callers override none.
 */
public interface OnAdPlayListener {

    /** No ad was shown. */
    default void onAdError(String msg) {
    }
}
