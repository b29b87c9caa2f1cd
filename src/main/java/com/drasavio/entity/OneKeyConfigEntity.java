package com.drasavio.entity;

import com.commonlib.entity.BaseEntity;

/**
 * The one-click (carrier number) login settings.
 */
public class OneKeyConfigEntity extends BaseEntity {

    private CfgBean cfg;

    public CfgBean getCfg() {
        return cfg;
    }

    /** Whether one-click login is on (1), and the verify SDK's secret. */
    public static class CfgBean {

        /**
         * 1 is on; a missing key reads as 0, not 1.
         */
        private int direct_login_switch;
        private String direct_android_appsecret;

        public int getDirect_login_switch() {
            return direct_login_switch;
        }

        public String getDirect_android_appsecret() {
            return direct_android_appsecret;
        }
    }
}
