package com.commonlib.entity;

/**
 * The app's config (customAppcfg).
 */
public class AppConfigEntity extends BaseEntity {

    private Appcfg appcfg;

    public Appcfg getAppcfg() {
        return appcfg;
    }

    public static class Appcfg {
        private String name;

        public String getName() {
            return name;
        }
    }
}
