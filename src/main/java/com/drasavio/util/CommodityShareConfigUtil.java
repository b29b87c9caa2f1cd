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

    private static final Gson GSON = new Gson();

    private static <T> T read(String platform, Class<T> type) {
        return GSON.fromJson(SPManager.getInstance().getString("share_config_" + platform, null), type);
    }

    private static void save(String platform, Object config) {
        SPManager.getInstance().putString("share_config_" + platform, GSON.toJson(config));
    }

    /** 淘宝. */
    public static CommodityTBConfigEntity a() {
        return read("tb", CommodityTBConfigEntity.class);
    }

    /** 京东. */
    public static CommodityJDConfigEntity b() {
        return read("jd", CommodityJDConfigEntity.class);
    }

    /** 拼多多. */
    public static CommodityPddConfigEntity c() {
        return read("pdd", CommodityPddConfigEntity.class);
    }

    /** 唯品会. */
    public static CommodityVipConfigEntity d() {
        return read("vip", CommodityVipConfigEntity.class);
    }

    /** 苏宁. */
    public static CommodityJDConfigEntity e() {
        return read("sn", CommodityJDConfigEntity.class);
    }

    /** 考拉. */
    public static CommodityJDConfigEntity f() {
        return read("kaola", CommodityJDConfigEntity.class);
    }

    public static void a(boolean tbPwd, boolean shortUrl, boolean invite, boolean commission, boolean customShop, boolean appUrl) {
        save("tb", new CommodityTBConfigEntity(tbPwd, shortUrl, invite, commission, customShop, appUrl));
    }

    public static void a(boolean invite, boolean commission, boolean customShop, boolean appUrl) {
        save("jd", new CommodityJDConfigEntity(invite, commission, customShop, appUrl));
    }

    public static void a(boolean single, boolean invite, boolean commission, boolean customShop, boolean appUrl) {
        save("pdd", new CommodityPddConfigEntity(single, invite, commission, customShop, appUrl));
    }

    public static void b(boolean invite, boolean commission, boolean customShop, boolean appUrl) {
        save("vip", new CommodityVipConfigEntity(invite, commission, customShop, appUrl));
    }

    public static void c(boolean invite, boolean commission, boolean customShop, boolean appUrl) {
        save("sn", new CommodityJDConfigEntity(invite, commission, customShop, appUrl));
    }

    public static void d(boolean invite, boolean commission, boolean customShop, boolean appUrl) {
        save("kaola", new CommodityJDConfigEntity(invite, commission, customShop, appUrl));
    }
}
