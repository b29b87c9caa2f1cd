/*
 * Models the mine page's config reply: BaseEntity's result code, then a CfgBean of header settings
 * and a list of IndexBean modules. It has getters only, so instances are filled by deserialization
 * and read by the page. Nothing here validates or defaults the values. Each IndexBean is a
 * BaseModuleEntity, so the module list can go to a list that picks layouts by view_type. Each
 * module's entries arrive as RouteInfoBean items in extend_data.
 */
package com.commonlib.entity;

import com.commonlib.entity.common.RouteInfoBean;

import java.util.List;

/**
 * The mine page's config (nativeCenterCfg): header settings and the module list.
 */
public class MinePageConfigEntityNew extends BaseEntity {

    /**
     * cfg and index stay null when the reply omits them, so readers must null-check them before
     * use.
     */
    private CfgBean cfg;
    /**
     * hasdata and hash are passed through as received; nothing here interprets them.
     */
    private int hasdata;
    private String hash;
    private List<IndexBean> index;

    public CfgBean getCfg() {
        return cfg;
    }

    public int getHasdata() {
        return hasdata;
    }

    public String getHash() {
        return hash;
    }

    public List<IndexBean> getIndex() {
        return index;
    }

    /**
     * The header settings.
     */
    public static class CfgBean {

        /**
         * The switches are ints that stay 0 when absent. The exception is level_label_switch,
         * which is a String and so is compared as text.
         */
        private int alipay_pwd_switch;
        private String team_fans_bg_image;
        private int fans_fillwechat_switch;
        private String level_label_switch;
        private int header_type;
        private String native_header_withdraw_desc;
        private int native_is_invite;
        private String native_header_withdraw_title;
        private String header_guide_upgrade_img;
        private int native_upgrade_switch;
        private int native_is_level;
        private String native_header_image;
        private String native_top_withdraw_img;
        /**
         * Colors are strings; turning them into color values is left to the caller, which must
         * handle null or malformed text.
         */
        private String header_text_color;
        private String withdraw_text_color;

        public int getAlipay_pwd_switch() {
            return alipay_pwd_switch;
        }

        public String getTeam_fans_bg_image() {
            return team_fans_bg_image;
        }

        public int getFans_fillwechat_switch() {
            return fans_fillwechat_switch;
        }

        public String getLevel_label_switch() {
            return level_label_switch;
        }

        public int getHeader_type() {
            return header_type;
        }

        public String getNative_header_withdraw_desc() {
            return native_header_withdraw_desc;
        }

        public int getNative_is_invite() {
            return native_is_invite;
        }

        public String getNative_header_withdraw_title() {
            return native_header_withdraw_title;
        }

        public String getHeader_guide_upgrade_img() {
            return header_guide_upgrade_img;
        }

        public int getNative_upgrade_switch() {
            return native_upgrade_switch;
        }

        public int getNative_is_level() {
            return native_is_level;
        }

        public String getNative_header_image() {
            return native_header_image;
        }

        public String getNative_top_withdraw_img() {
            return native_top_withdraw_img;
        }

        public String getHeader_text_color() {
            return header_text_color;
        }

        public String getWithdraw_text_color() {
            return withdraw_text_color;
        }
    }

    /**
     * One module of the mine page.
     */
    public static class IndexBean extends BaseModuleEntity {

        /**
         * extend_data holds the module's entries as RouteInfoBean items and is null if the reply
         * omits it; module_type and extend_type are plain strings.
         */
        private String module_type;
        /** The module's title (tools), and its pictures per row (pic). */
        private String module_extends;
        private String extend_type;
        private List<RouteInfoBean> extend_data;

        public String getModule_type() {
            return module_type;
        }

        public String getModule_extends() {
            return module_extends;
        }

        public String getExtend_type() {
            return extend_type;
        }

        public List<RouteInfoBean> getExtend_data() {
            return extend_data;
        }
    }
}
