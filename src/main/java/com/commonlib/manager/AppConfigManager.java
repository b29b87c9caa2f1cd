package com.commonlib.manager;

import com.commonlib.BaseApplication;
import com.commonlib.entity.AppConfigEntity;

/**
 * The app's config as the server gave it at start (customAppcfg).
 */
public class AppConfigManager {

    private static AppConfigManager instance;
    private final BaseApplication application;
    private AppConfigEntity config;

    private AppConfigManager(BaseApplication application) {
        this.application = application;
    }

    public static synchronized AppConfigManager a() {
        if (instance == null || instance.application != BaseApplication.getInstance()) {
            instance = new AppConfigManager(BaseApplication.getInstance());
        }
        return instance;
    }

    public static AppConfigManager getInstance() {
        return a();
    }

    public void a(AppConfigEntity entity) {
        config = entity;
    }

    public AppConfigEntity.Appcfg getAppcfg() {
        return config == null ? null : config.getAppcfg();
    }
}
