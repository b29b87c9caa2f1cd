package com.commonlib.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short messages at the bottom of the screen; an empty message shows nothing.
 */
public class ToastUtils {

    public static void showToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String msg) {
        showToast(context, msg);
    }

}
