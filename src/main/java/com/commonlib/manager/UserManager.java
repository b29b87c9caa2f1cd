package com.commonlib.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.commonlib.BaseApplication;
import com.commonlib.entity.UserEntity;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

/**
 * The logged-in user, kept across starts.
 */
public class UserManager {

    /** The app's main page, which a logged-in user is taken to. */
    private static final String HOME_PAGE = "com.drasavio.ui.HomeActivity";

    /**
     * Held per application object and rebuilt in getInstance when that object changes, which
     * reloads the user from storage.
     */
    private static UserManager instance;
    private final Gson gson = new Gson();
    private final Context context;
    private final SharedPreferences preferences;
    private UserEntity user;

    private UserManager(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        // The user persists across starts as JSON under "user"; being logged in means only that
        // this entry exists, and the token is not checked.
        String json = preferences.getString("user", null);
        if (json != null) {
            user = gson.fromJson(json, UserEntity.class);
        }
    }

    public static synchronized UserManager getInstance() {
        if (instance == null || instance.context != BaseApplication.getInstance()) {
            instance = new UserManager(BaseApplication.getInstance());
        }
        return instance;
    }

    /** The logged-in user, or null. */
    public UserEntity getUser() {
        return user;
    }

    /** The logged-in user's profile, or null. */
    public UserEntity.UserInfo getUserInfo() {
        return user == null ? null : user.getUserinfo();
    }

    /** The logged-in user's token, or null. */
    public String getToken() {
        return user == null ? null : user.getToken();
    }

    /** Whether a user is logged in. */
    public boolean isLoggedIn() {
        return user != null;
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    /** Stores the user as the logged-in one. */
    public void saveUser(UserEntity userEntity) {
        // The field is set before the write is queued, so getUser answers with the new user at
        // once.
        user = userEntity;
        preferences.edit().putString("user", gson.toJson(userEntity)).apply();
    }

    public void setUserInfo(UserEntity userEntity) {
        saveUser(userEntity);
    }

    /** Forgets the logged-in user. */
    public void logout() {
        user = null;
        preferences.edit().remove("user").apply();
    }

    /** Fetches the logged-in user's profile again, stores it with the user and posts "USER_CHANGE". */
    public void refreshUserInfo() {
        if (!isLoggedIn()) {
            return;
        }
        RequestManager.userInfo(new SimpleHttpCallback<UserEntity.UserInfo>(context) {
            @Override
            public void success(UserEntity.UserInfo userInfo) {
                // The user may have logged out while the request was running; the profile is then
                // dropped, so it does not bring a logged-out user back.
                if (user != null) {
                    user.setUserinfo(userInfo);
                    saveUser(user);
                    EventBus.getDefault().post(new EventBusBean("USER_CHANGE"));
                }
            }
        });
    }

    /** Stores the user and takes them to the main page, closing the screen they came from. */
    public void loginAndGoHome(Context context, UserEntity userEntity) {
        saveUser(userEntity);
        // The home page is named by class name only, so a rename of that class goes unnoticed
        // until this call runs.
        context.startActivity(new Intent().setClassName(context, HOME_PAGE));
        // Only an Activity is closed; with any other Context the screen stays, and the start may
        // need FLAG_ACTIVITY_NEW_TASK.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
