package com.commonlib.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.commonlib.BaseApplication;
import com.commonlib.entity.UserEntity;
import com.google.gson.Gson;

/**
 * The logged-in user, kept across starts.
 */
public class UserManager {

    /** The app's main page, which a logged-in user is taken to. */
    private static final String HOME_PAGE = "com.drasavio.ui.HomeActivity";

    private static UserManager instance;
    private final Gson gson = new Gson();
    private final Context context;
    private final SharedPreferences preferences;
    private UserEntity user;

    private UserManager(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        String json = preferences.getString("user", null);
        if (json != null) {
            user = gson.fromJson(json, UserEntity.class);
        }
    }

    public static synchronized UserManager a() {
        if (instance == null || instance.context != BaseApplication.getInstance()) {
            instance = new UserManager(BaseApplication.getInstance());
        }
        return instance;
    }

    /** The logged-in user, or null. */
    public UserEntity b() {
        return user;
    }

    /** Whether a user is logged in. */
    public boolean d() {
        return user != null;
    }

    /** Stores the user as the logged-in one. */
    public void a(UserEntity userEntity) {
        user = userEntity;
        preferences.edit().putString("user", gson.toJson(userEntity)).apply();
    }

    /** Stores the user and takes them to the main page, closing the screen they came from. */
    public void a(Context context, UserEntity userEntity) {
        a(userEntity);
        context.startActivity(new Intent().setClassName(context, HOME_PAGE));
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
