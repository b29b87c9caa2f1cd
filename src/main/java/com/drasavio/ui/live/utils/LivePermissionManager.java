package com.drasavio.ui.live.utils;

import android.content.Context;

import com.commonlib.manager.UserManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.drasavio.entity.live.LiveUserCenterEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;

/**
 * Tells what the user is for live: an anchor (the anchor's center has anchor info), another user, or a
 * tourist (nobody logged in; when login is needed the login page opens and the listener hears an error).
 */
public class LivePermissionManager {

    public static void checkUserStatus(Context context, boolean needLogin, final UserStatusListener listener) {
        // Nobody logged in: no request is made.
        if (!UserManager.getInstance().isLogin()) {
            if (needLogin) {
                PageManager.openLoginPage(context);
                // The listener hears code 0 after the login page has opened.
                listener.onError(0, "请先登录");
            } else {
                // A tourist: not an anchor, and value 0.
                listener.onSuccess(false, true, 0);
            }
            return;
        }
        RequestManager.getAnchorUserCenterInfo(new SimpleHttpCallback<LiveUserCenterEntity>(context) {
            @Override
            public void success(LiveUserCenterEntity entity) {
                boolean isAnchor = entity.getAnchor_info() != null;
                // The value is 1 for an anchor and 0 for any other logged-in user.
                listener.onSuccess(isAnchor, false, isAnchor ? 1 : 0);
            }

            @Override
            public void error(int code, String msg) {
                // Request errors reach the listener with the server's code and message.
                listener.onError(code, msg);
            }
        });
    }

    /** Hears what the user is, or why it could not be told. */
    public interface UserStatusListener {
        void onSuccess(boolean isAnchor, boolean isTourist, int value);

        void onError(int code, String msg);
    }
}
