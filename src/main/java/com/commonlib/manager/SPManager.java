/*
 * Keeps the app's small settings in one private SharedPreferences file, reached through a
 * singleton that is built on first use. Every put saves with apply(), so it returns before the
 * disk write ends. Every get returns the caller's default when the key is absent.
 */
package com.commonlib.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.commonlib.BaseApplication;

/**
 * The app's small stored settings (SharedPreferences).
 */
public class SPManager {

    private static SPManager instance;
    private final Context context;
    private final SharedPreferences preferences;

    private SPManager(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public static synchronized SPManager getInstance() {
        // Rebuilt whenever the application object differs from the one the instance was built
        // with, so reads and writes go through the current application's preferences.
        if (instance == null || instance.context != BaseApplication.getInstance()) {
            instance = new SPManager(BaseApplication.getInstance());
        }
        return instance;
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }
}
