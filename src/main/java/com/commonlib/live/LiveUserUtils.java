package com.commonlib.live;

import android.content.Context;

import com.commonlib.base.BaseAbActivity;
import com.commonlib.entity.UserEntity;
import com.commonlib.manager.RequestManager;
import com.commonlib.manager.UserManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;

/**
 * Brings the logged-in user's profile up to date for the live pages (which read it from
 * {@link UserManager}), optionally behind the screen's loading dialog, and hands it to a listener.
 * Nothing happens while nobody is logged in.
 */
public class LiveUserUtils {

    public static void getUserInfo(final Context context, final boolean showLoading, final OnUserInfoListener listener) {
        final UserManager userManager = UserManager.getInstance();
        // Returns before any dialog opens, so the listener is never called while logged out.
        if (!userManager.isLogin()) {
            return;
        }
        // Only a BaseAbActivity has the loading dialog. Other contexts load without one.
        if (showLoading && context instanceof BaseAbActivity) {
            ((BaseAbActivity) context).showProgressDialog();
        }
        RequestManager.userInfo(new SimpleHttpCallback<UserEntity.UserInfo>(context) {
            @Override
            public void success(UserEntity.UserInfo userInfo) {
                // The dialog closes before the user is saved and the listener runs. Errors close
                // it too.
                hideLoading();
                UserEntity user = userManager.getUser();
                // If no user is stored any more, the fresh info is not saved, but the listener
                // still gets it.
                if (user != null) {
                    user.setUserinfo(userInfo);
                    userManager.saveUser(user);
                }
                if (listener != null) {
                    listener.onUserInfo(userInfo);
                }
            }

            @Override
            public void error(int code, String msg) {
                // The listener is not told of an error.
                hideLoading();
            }

            private void hideLoading() {
                if (showLoading && context instanceof BaseAbActivity) {
                    ((BaseAbActivity) context).dismissProgressDialog();
                }
            }
        });
    }

    public static void loadUser(Context context, boolean showLoading, OnUserInfoListener listener) {
        getUserInfo(context, showLoading, listener);
    }

    /** Told of the fresh profile. */
    public interface OnUserInfoListener {
        void onUserInfo(UserEntity.UserInfo userInfo);
    }
}
