package com.commonlib.util;

import android.content.Context;
import android.content.Intent;

import com.commonlib.BaseApplication;
import com.commonlib.manager.UserManager;

/**
 * Runs an action for a logged-in user; anyone else is taken to the login page first.
 */
public class LoginCheckUtil {

    /** The app's login page. */
    private static final String LOGIN_PAGE = "com.drasavio.ui.user.LoginActivity";

    /** The action that needs a logged-in user. */
    public interface LoginStateListener {
        default void onLogin() {
        }
    }

    public static void needLogin(LoginStateListener listener) {
        if (UserManager.getInstance().isLoggedIn()) {
            listener.onLogin();
            return;
        }
        Context context = BaseApplication.getInstance();
        context.startActivity(new Intent().setClassName(context, LOGIN_PAGE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
