/*
 * Holds the app-wide config reply: a list of home page modules and one settings object. The
 * settings bean is a flat set of fields read only through getters, so its values change only when
 * a new reply is parsed. getCfg and getAppcfg return the same object, so code that uses either
 * sees the same settings.
 */
package com.commonlib.entity;

import com.commonlib.entity.common.RouteInfoBean;

import java.util.List;

/**
 * The app's config (customAppcfg).
 */
public class AppConfigEntity extends BaseEntity {

    /**
     * Both stay null when the reply omits them; nothing here supplies a default list or settings
     * object.
     */
    private List<Index> index;
    private Appcfg appcfg;

    /** The app's settings, as the withdraw page reads them. */
    public Appcfg getCfg() {
        // Returns the same field as getAppcfg, not a copy, so every reader shares one settings
        // object.
        return appcfg;
    }

    public List<Index> getIndex() {
        return index;
    }

    public Appcfg getAppcfg() {
        return appcfg;
    }

    /**
     * The app's settings.
     */
    public static class Appcfg {

        /**
         * Switch-like settings come in two types. Int fields such as goods_detail_switch read as 0
         * when the key is absent, while String fields such as goodsinfo_popup_switch read as null,
         * so the two kinds must be tested differently.
         */
        private String fan_price_text;
        private int upgrade_earn;
        private int goods_detail_switch;
        private String goodsinfo_share_btn_text;
        /**
         * Each button has a start and an end colour kept as strings; turning them into colours is
         * left to the screen that draws the button.
         */
        private String goodsinfo_share_bg_color;
        private String goodsinfo_share_bg_end_color;
        private String goodsinfo_buy_btn_text;
        private String goodsinfo_buy_bg_color;
        private String goodsinfo_buy_bg_end_color;
        /**
         * Kept as text rather than a number, so no rounding or format change happens at parse
         * time.
         */
        private String goodsinfo_buy_btn_money;
        private int goodsinfo_function_fans_switch;
        private String item_opentype;
        private int goodsinfo_pdd_type;
        private String taobao_comment;
        /**
         * These per-platform fields and the *_goods_share_diy ones further down are separate keys
         * in the reply, each with its own getter.
         */
        private String jd_share_diy;
        private String pdd_share_diy;
        private String vip_share_diy;
        private String kaola_share_diy;
        private String sn_share_diy;
        /**
         * The popup and banner switches here are strings, unlike the int function-menu switches
         * further down.
         */
        private String goodsinfo_title_switch;
        private String goodsinfo_popup_switch;
        private String goodsinfo_popup_icon;
        private String goodsinfo_popup_title;
        private String goodsinfo_popup_desc;
        private String goodsinfo_banner_switch;
        private String goodsinfo_banner_image;
        private int goodsinfo_ad_platform;
        /**
         * Kept as one raw string rather than a nested object, so any structure inside it is left
         * for the reader to parse.
         */
        private String goodsinfo_extends;
        private String profit_bg_image;
        private int area_type;
        private int mobile_reg_switch;
        private String app_desc;
        private String app_logo_image;
        /**
         * An int, so a reply without this key reads as 0.
         */
        private int app_login_mode;
        private String taobao_share_diy;
        private String app_tencenturl;
        private int detail_barrage;
        private String name;
        private String template_color_start;
        private String template_color_end;
        /**
         * The second set of per-platform fields, distinct from the *_share_diy set above; mixing
         * up the two getters reads the other key.
         */
        private String jd_goods_share_diy;
        private String pdd_goods_share_diy;
        private String vip_goods_share_diy;
        private String kaola_goods_share_diy;
        private String sn_goods_share_diy;
        private String taobao_goods_share_diy;
        private int goodsinfo_function_menu_switch;
        private int goodsinfo_his_price_switch;
        private String search_box_words;
        /**
         * jd_bool through kaola_bool are ints despite their names, so a missing key reads as 0.
         */
        private int jd_bool;
        private int pdd_bool;
        private int vip_bool;
        private int suning_bool;
        private int kaola_bool;
        private String ios_audit_content;
        private int is_category;
        private String header_bg_color;
        private String tmp_bg_img;
        /**
         * An int chooser; the values it can take are not defined in this class.
         */
        private int float_advert_type;
        private String fans_one_diy;
        private String team_disname;
        private String fans_two_diy;
        private String fans_more_diy;
        /**
         * A string switch, while the neighbouring team_fans_profit_on is an int.
         */
        private String team_contact_switch;
        private int team_fans_profit_on;
        private String withdraw_content;
        private int activity_type;
        private String exchange_btn_name;
        private int detail_style;
        private String exchange_switch;
        private String template_color_ci;
        /**
         * An absent key reads as 0, which the getter's rule treats as off.
         */
        private int integral_switch;
        /**
         * Null when the reply has no such word, so a caller comparing a search word with it must
         * allow for null.
         */
        private String reward_keyword;

        /**
         * Each getter returns its field as parsed, with no default, trimming or conversion.
         */
        public String getFan_price_text() {
            return fan_price_text;
        }

        public int getUpgrade_earn() {
            return upgrade_earn;
        }

        /**
         * 0 when the key is absent.
         */
        public int getGoods_detail_switch() {
            return goods_detail_switch;
        }

        public String getGoodsinfo_share_btn_text() {
            return goodsinfo_share_btn_text;
        }

        public String getGoodsinfo_share_bg_color() {
            return goodsinfo_share_bg_color;
        }

        public String getGoodsinfo_share_bg_end_color() {
            return goodsinfo_share_bg_end_color;
        }

        public String getGoodsinfo_buy_btn_text() {
            return goodsinfo_buy_btn_text;
        }

        public String getGoodsinfo_buy_bg_color() {
            return goodsinfo_buy_bg_color;
        }

        public String getGoodsinfo_buy_bg_end_color() {
            return goodsinfo_buy_bg_end_color;
        }

        public String getGoodsinfo_buy_btn_money() {
            return goodsinfo_buy_btn_money;
        }

        public int getGoodsinfo_function_fans_switch() {
            return goodsinfo_function_fans_switch;
        }

        public String getItem_opentype() {
            return item_opentype;
        }

        public int getGoodsinfo_pdd_type() {
            return goodsinfo_pdd_type;
        }

        public String getTaobao_comment() {
            return taobao_comment;
        }

        public String getJd_share_diy() {
            return jd_share_diy;
        }

        public String getPdd_share_diy() {
            return pdd_share_diy;
        }

        public String getVip_share_diy() {
            return vip_share_diy;
        }

        public String getKaola_share_diy() {
            return kaola_share_diy;
        }

        public String getSn_share_diy() {
            return sn_share_diy;
        }

        public String getGoodsinfo_title_switch() {
            return goodsinfo_title_switch;
        }

        /**
         * Null rather than an empty string when the key is absent.
         */
        public String getGoodsinfo_popup_switch() {
            return goodsinfo_popup_switch;
        }

        public String getGoodsinfo_popup_icon() {
            return goodsinfo_popup_icon;
        }

        public String getGoodsinfo_popup_title() {
            return goodsinfo_popup_title;
        }

        public String getGoodsinfo_popup_desc() {
            return goodsinfo_popup_desc;
        }

        public String getGoodsinfo_banner_switch() {
            return goodsinfo_banner_switch;
        }

        public String getGoodsinfo_banner_image() {
            return goodsinfo_banner_image;
        }

        public int getGoodsinfo_ad_platform() {
            return goodsinfo_ad_platform;
        }

        /**
         * Raw text; see the field for how it is held.
         */
        public String getGoodsinfo_extends() {
            return goodsinfo_extends;
        }

        public String getProfit_bg_image() {
            return profit_bg_image;
        }

        public int getArea_type() {
            return area_type;
        }

        public int getMobile_reg_switch() {
            return mobile_reg_switch;
        }

        public String getApp_desc() {
            return app_desc;
        }

        public String getApp_logo_image() {
            return app_logo_image;
        }

        public int getApp_login_mode() {
            return app_login_mode;
        }

        public String getTaobao_share_diy() {
            return taobao_share_diy;
        }

        public String getApp_tencenturl() {
            return app_tencenturl;
        }

        public int getDetail_barrage() {
            return detail_barrage;
        }

        public String getName() {
            return name;
        }

        public String getTemplate_color_start() {
            return template_color_start;
        }

        public String getTemplate_color_end() {
            return template_color_end;
        }

        public String getJd_goods_share_diy() {
            return jd_goods_share_diy;
        }

        public String getPdd_goods_share_diy() {
            return pdd_goods_share_diy;
        }

        public String getVip_goods_share_diy() {
            return vip_goods_share_diy;
        }

        public String getKaola_goods_share_diy() {
            return kaola_goods_share_diy;
        }

        public String getSn_goods_share_diy() {
            return sn_goods_share_diy;
        }

        public String getTaobao_goods_share_diy() {
            return taobao_goods_share_diy;
        }

        public int getGoodsinfo_function_menu_switch() {
            return goodsinfo_function_menu_switch;
        }

        public int getGoodsinfo_his_price_switch() {
            return goodsinfo_his_price_switch;
        }

        public String getSearch_box_words() {
            return search_box_words;
        }

        public int getJd_bool() {
            return jd_bool;
        }

        public int getPdd_bool() {
            return pdd_bool;
        }

        public int getVip_bool() {
            return vip_bool;
        }

        public int getSuning_bool() {
            return suning_bool;
        }

        public int getKaola_bool() {
            return kaola_bool;
        }

        public String getIos_audit_content() {
            return ios_audit_content;
        }

        public int getIs_category() {
            return is_category;
        }

        public String getHeader_bg_color() {
            return header_bg_color;
        }

        public String getTmp_bg_img() {
            return tmp_bg_img;
        }

        public int getFloat_advert_type() {
            return float_advert_type;
        }

        public String getFans_one_diy() {
            return fans_one_diy;
        }

        public String getTeam_disname() {
            return team_disname;
        }

        public String getFans_two_diy() {
            return fans_two_diy;
        }

        public String getFans_more_diy() {
            return fans_more_diy;
        }

        public String getTeam_contact_switch() {
            return team_contact_switch;
        }

        public int getTeam_fans_profit_on() {
            return team_fans_profit_on;
        }

        public String getWithdraw_content() {
            return withdraw_content;
        }

        public int getActivity_type() {
            return activity_type;
        }

        public String getExchange_btn_name() {
            return exchange_btn_name;
        }

        public int getDetail_style() {
            return detail_style;
        }

        public String getExchange_switch() {
            return exchange_switch;
        }

        public String getTemplate_color_ci() {
            return template_color_ci;
        }

        /** 1 when the points (积分) tasks are on. */
        public int getIntegral_switch() {
            return integral_switch;
        }

        /** The search word that opens the reward page instead of a search. */
        public String getReward_keyword() {
            return reward_keyword;
        }
    }

    /**
     * One module of the home page.
     */
    public static class Index extends BaseModuleEntity {

        /**
         * Modules are told apart by text: module_type and extend_type are strings, not numbers.
         */
        private String module_type;
        /**
         * margin and side_margin carry no unit here and read as 0 when absent.
         */
        private int margin;
        private String extend_type;
        /**
         * Raw text, held the same way as goodsinfo_extends.
         */
        private String module_extends;
        /**
         * Each entry uses the same route bean as the activity pop-ups, so one handler type can act
         * on both.
         */
        private List<RouteInfoBean> extend_data;
        private int side_margin;

        /**
         * Index has getters only, so its values come from the parser alone.
         */
        public String getModule_type() {
            return module_type;
        }

        public int getMargin() {
            return margin;
        }

        public String getExtend_type() {
            return extend_type;
        }

        public String getModule_extends() {
            return module_extends;
        }

        public List<RouteInfoBean> getExtend_data() {
            return extend_data;
        }

        public int getSide_margin() {
            return side_margin;
        }
    }
}
