package com.commonlib;

import android.app.Application;

/**
 * The application class (named in the manifest); {@link #getInstance()} hands it to code that has no
 * Context of its own.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only in onCreate, so getInstance() returns null until the application has been
        // created.
        instance = this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }
}
