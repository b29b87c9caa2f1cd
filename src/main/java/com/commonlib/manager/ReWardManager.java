package com.commonlib.manager;

import android.text.TextUtils;

import com.commonlib.entity.AppConfigEntity;

/**
 * The reward word: searching the word that the app's config names (reward_keyword) opens the
 * reward page ({@link #rewardPage}) instead of a goods search.
 */
public class ReWardManager {

    /** The page name of the reward page. */
    public static String rewardPage = "RewardPage";

    /** Whether the search word is the configured reward word (spaces around it aside). */
    public static boolean isRewardKeyword(String keyword) {
        AppConfigEntity.Appcfg config = AppConfigManager.getInstance().getAppConfig();
        // A missing config or an empty configured word matches nothing. The comparison is
        // case-sensitive, so "Abc" does not match "abc".
        if (config == null || TextUtils.isEmpty(config.getReward_keyword()) || keyword == null) {
            return false;
        }
        return TextUtils.equals(keyword.trim(), config.getReward_keyword().trim());
    }
}
