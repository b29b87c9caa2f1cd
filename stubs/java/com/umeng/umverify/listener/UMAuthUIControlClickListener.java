package com.umeng.umverify.listener;

import android.content.Context;

/**
 * Stand-in for the Umeng one-click login SDK (not rebuilt): told of taps on the login page's own
 * controls. The stand-in shows no login page, so it is never told.
 */
public interface UMAuthUIControlClickListener {
    void onClick(String code, Context context, String data);
}
