/*
 * Stores each platform's share-text choices as JSON in SPManager under "share_config_" plus a
 * short platform key, with Gson handling both directions. Each save builds a fresh entity from its
 * flags and overwrites the whole stored choice. Each get parses the stored text back into its
 * entity class.
 */
package com.drasavio.util;

import com.commonlib.manager.SPManager;
import com.drasavio.entity.CommodityJDConfigEntity;
import com.drasavio.entity.CommodityPddConfigEntity;
import com.drasavio.entity.CommodityTBConfigEntity;
import com.drasavio.entity.CommodityVipConfigEntity;
import com.google.gson.Gson;

/**
 * Keeps the share page's choice of lines in the share text, one stored choice per platform; null until the
 * user first changes one.
 */
public class CommodityShareConfigUtil {

    /**
     * Gson is thread-safe, so one shared instance serves every read and write.
     */
    private static final Gson GSON = new Gson();

    private static <T> T read(String platform, Class<T> type) {
        // When nothing is stored, the null default reaches Gson, which returns null for null
        // input, so callers must handle a null config.
        return GSON.fromJson(SPManager.getInstance().getString("share_config_" + platform, null), type);
    }

    private static void save(String platform, Object config) {
        SPManager.getInstance().putString("share_config_" + platform, GSON.toJson(config));
    }

    /** 淘宝. */
    public static CommodityTBConfigEntity getTbConfig() {
        return read("tb", CommodityTBConfigEntity.class);
    }

    /** 京东. */
    public static CommodityJDConfigEntity getJdConfig() {
        return read("jd", CommodityJDConfigEntity.class);
    }

    /** 拼多多. */
    public static CommodityPddConfigEntity getPddConfig() {
        return read("pdd", CommodityPddConfigEntity.class);
    }

    /** 唯品会. */
    public static CommodityVipConfigEntity getVipConfig() {
        return read("vip", CommodityVipConfigEntity.class);
    }

    /** 苏宁. */
    public static CommodityJDConfigEntity getSnConfig() {
        // Suning and Kaola reuse the JD entity class but keep their own keys, "sn" and "kaola", so
        // the three choices never overwrite one another.
        return read("sn", CommodityJDConfigEntity.class);
    }

    /** 考拉. */
    public static CommodityJDConfigEntity getKaolaConfig() {
        return read("kaola", CommodityJDConfigEntity.class);
    }

    public static void saveTbConfig(boolean tbPwd, boolean shortUrl, boolean invite, boolean commission, boolean customShop, boolean appUrl) {
        // The arguments must follow the entity constructor's order. Every flag is a positional
        // boolean, so a swapped pair still compiles and stores the wrong choice.
        save("tb", new CommodityTBConfigEntity(tbPwd, shortUrl, invite, commission, customShop, appUrl));
    }

    public static void saveJdConfig(boolean invite, boolean commission, boolean customShop, boolean appUrl) {
        save("jd", new CommodityJDConfigEntity(invite, commission, customShop, appUrl));
    }

    /**
     * single appears only in the pdd choice and comes first in its constructor.
     */
    public static void savePddConfig(boolean single, boolean invite, boolean commission, boolean customShop, boolean appUrl) {
        save("pdd", new CommodityPddConfigEntity(single, invite, commission, customShop, appUrl));
    }

    public static void saveVipConfig(boolean invite, boolean commission, boolean customShop, boolean appUrl) {
        save("vip", new CommodityVipConfigEntity(invite, commission, customShop, appUrl));
    }

    public static void saveSnConfig(boolean invite, boolean commission, boolean customShop, boolean appUrl) {
        save("sn", new CommodityJDConfigEntity(invite, commission, customShop, appUrl));
    }

    public static void saveKaolaConfig(boolean invite, boolean commission, boolean customShop, boolean appUrl) {
        save("kaola", new CommodityJDConfigEntity(invite, commission, customShop, appUrl));
    }
}
