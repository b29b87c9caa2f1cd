package com.drasavio.manager;

import android.content.Context;

import com.commonlib.util.ToastUtils;

/**
 * Stand-in for the Meiqia customer service chat (not rebuilt): the chat service cannot be had
 * here, so opening a chat opens nothing and tells the user the service is unavailable.
 */
public class MeiqiaManager {

    private final Context context;

    private MeiqiaManager(Context context) {
        this.context = context;
    }

    public static MeiqiaManager getInstance(Context context) {
        // Makes a new manager on every call. Nothing is shared, and each manager holds the context
        // it was given.
        return new MeiqiaManager(context);
    }

    /** Opens the chat with customer service. */
    public void openChat() {
        ToastUtils.showToast(context, "客服暂不可用，请稍后再试");
    }

}
