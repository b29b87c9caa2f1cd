package com.umeng.umverify.listener;

import android.content.Context;

/**
 * Stand-in for the Umeng one-click login SDK (not rebuilt): told of a tap on a view the app added to
 * the login page.
 */
public interface UMCustomInterface {
    void onClick(Context context);
}
