package com.drasavio.entity.commodity;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * The barrage shown over goods: who did what.
 */
public class CommodityBulletScreenEntity extends BaseEntity {

    /**
     * Lines in reply order; null when the reply has no data field.
     */
    private List<BulletScreenInfo> data;

    public List<BulletScreenInfo> getData() {
        return data;
    }

    /**
     * One barrage line with its user's avatar.
     */
    public static class BulletScreenInfo {

        private String avatar;
        private String msg;

        public String getAvatar() {
            return avatar;
        }

        public String getMsg() {
            return msg;
        }
    }
}
