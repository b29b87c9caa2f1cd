package com.commonlib.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;

import com.commonlib.BaseApplication;
import com.commonlib.entity.AppConfigEntity;
import com.commonlib.entity.MinePageConfigEntityNew;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.util.ColorUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's config as the server gave it at start (customAppcfg), and the mine page's config
 * (nativeCenterCfg), which is kept across starts so that its hash can tell the server what the
 * app already has.
 */
public class AppConfigManager {

    /** The theme colour when the config names none. */
    private static final int DEFAULT_THEME_COLOR = Color.parseColor("#f73737");

    private static AppConfigManager instance;
    private final BaseApplication application;
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();
    private AppConfigEntity config;
    private MinePageConfigEntityNew minePageConfig;

    private AppConfigManager(BaseApplication application) {
        this.application = application;
        // Only the mine page config is persisted. The app config lives in memory and is null after
        // each start until setAppConfigEntity.
        preferences = application.getSharedPreferences("app_config", Context.MODE_PRIVATE);
        String json = preferences.getString("mine_page_config", null);
        // Restores the mine page config that setMinePageConfig stored in an earlier run.
        if (json != null) {
            minePageConfig = gson.fromJson(json, MinePageConfigEntityNew.class);
        }
    }

    public static synchronized AppConfigManager getInstance() {
        // Rebuilt when the application instance changed, so the manager never reads another
        // application's preferences.
        if (instance == null || instance.application != BaseApplication.getInstance()) {
            instance = new AppConfigManager(BaseApplication.getInstance());
        }
        return instance;
    }

    /** Stores the config and tells the home pages ("EVENT_HOME_UI_CONFIG"). */
    public void setAppConfigEntity(AppConfigEntity entity) {
        config = entity;
        // Posted on every call, even when the entity is null or unchanged.
        EventBus.getDefault().post(new EventBusBean("EVENT_HOME_UI_CONFIG"));
    }

    /** The whole app config, or null before it came. */
    public AppConfigEntity getAppConfigEntity() {
        return config;
    }

    /** The app's settings, or null before the config came. */
    public AppConfigEntity.Appcfg getAppConfig() {
        return config == null ? null : config.getAppcfg();
    }

    /** The app's settings, empty ones before the config came. */
    private AppConfigEntity.Appcfg settings() {
        // Returns a fresh empty Appcfg on each call when none has come, so writing to it changes
        // nothing stored.
        return getAppConfig() == null ? new AppConfigEntity.Appcfg() : getAppConfig();
    }

    public AppConfigEntity.Appcfg getAppcfg() {
        return getAppConfig();
    }

    public AppConfigEntity.Appcfg getConfig() {
        return getAppConfig();
    }

    /** The home page's modules, in order. */
    public List<AppConfigEntity.Index> getIndexList() {
        List<AppConfigEntity.Index> index = config == null ? null : config.getIndex();
        // Never null: an empty list when there is no config or no modules.
        return index == null ? new ArrayList<>() : index;
    }

    /** Stores the mine page's config, for this run and the next. */
    public void setMinePageConfig(MinePageConfigEntityNew entity) {
        minePageConfig = entity;
        // apply() writes in the background. A null entity is stored as the JSON "null", which Gson
        // reads back as null.
        preferences.edit().putString("mine_page_config", gson.toJson(entity)).apply();
    }

    /** The mine page's config as last stored, or null. */
    public MinePageConfigEntityNew getMinePageConfig() {
        return minePageConfig;
    }

    /**
     * Whether the app runs in review mode: the config then carries an audit text, and money
     * features (withdraw, upgrade, button prices) stay hidden.
     */
    public boolean isAuditMode() {
        // Any non-empty audit text turns review mode on. Before the config came, it is off.
        return !TextUtils.isEmpty(settings().getIos_audit_content());
    }

    /** Whether the home header is white (its configured colour is white). */
    public boolean isWhiteStyle() {
        // The fallback 0 never equals Color.WHITE, so a missing colour counts as not white.
        return ColorUtils.parseColorOrDefault(settings().getHeader_bg_color(), 0) == Color.WHITE;
    }

    public boolean isWhiteTheme() {
        return isWhiteStyle();
    }

    /** The theme colour (the template's start colour). */
    public int getThemeColor() {
        // Falls back to #f73737 when the start colour is missing.
        return ColorUtils.parseColorOrDefault(settings().getTemplate_color_start(), DEFAULT_THEME_COLOR);
    }

    public int getMainColor() {
        return getThemeColor();
    }
}
