/*
 * Models the login reply: BaseEntity's result code, the user's token and login fields, and a
 * nested UserInfo profile. UserInfo in turn holds the Native upgrade pages. UserEntity, UserInfo
 * and Native all implement Serializable, so the whole graph can go through Java serialization; a
 * non-serializable field type would make that fail. BaseEntity is not Serializable, so rsp_code
 * and rsp_msg are not written out. A deserialized copy has 0 and null for them.
 */
package com.commonlib.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * The logged-in user, as the login calls return it; its token goes with every request.
 */
public class UserEntity extends BaseEntity implements Serializable {

    /**
     * userinfo is the only settable field of the outer class, so the profile can be replaced while
     * the token and login fields stay as they were.
     */
    private UserInfo userinfo;
    /**
     * exist, type and invite_require_code are strings kept as received; nothing here turns them
     * into flags.
     */
    private String exist;
    private String type;
    private String invite_require_code;
    private String mobile;
    private String token;

    public UserInfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfo userinfo) {
        this.userinfo = userinfo;
    }

    public String getExist() {
        return exist;
    }

    public String getType() {
        return type;
    }

    public String getInvite_require_code() {
        return invite_require_code;
    }

    public String getMobile() {
        return mobile;
    }

    public String getToken() {
        return token;
    }

    /**
     * The user's profile (userInfo call, and "userinfo" of a login reply).
     */
    public static class UserInfo extends BaseEntity implements Serializable {

        private String exch_status;
        private String custom_invite_code;
        private String invite_code;
        /**
         * agent_level, the two *_upable values and is_superman are ints that stay 0 when absent.
         */
        private int agent_level;
        private String wechat_id;
        private String mobile;
        private String iso;
        private String avatar;
        private String nickname;
        private int privacy_order;
        private String wx_bind;
        private String credit;
        private String exchange_surplus;
        /**
         * native is a Java keyword, so the field is named nativeX and JSONField maps it to the
         * JSON key native.
         */
        @JSONField(name = "native")
        private Native nativeX;
        private int agent_level_upable;
        private int team_level_upable;
        private int is_superman;
        private String agent_name;
        private String level_icon;
        private String wx_must;

        public String getExch_status() {
            return exch_status;
        }

        public String getCustom_invite_code() {
            return custom_invite_code;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public int getAgent_level() {
            return agent_level;
        }

        public String getWechat_id() {
            return wechat_id;
        }

        /**
         * wechat_id and privacy_order have setters, so the profile can be edited in place after
         * loading; the other fields can only be read.
         */
        public void setWechat_id(String wechat_id) {
            this.wechat_id = wechat_id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getIso() {
            return iso;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public int getPrivacy_order() {
            return privacy_order;
        }

        public void setPrivacy_order(int privacy_order) {
            this.privacy_order = privacy_order;
        }

        public String getWx_bind() {
            return wx_bind;
        }

        public String getCredit() {
            return credit;
        }

        public String getExchange_surplus() {
            return exchange_surplus;
        }

        public Native getNativeX() {
            return nativeX;
        }

        public int getAgent_level_upable() {
            return agent_level_upable;
        }

        public int getTeam_level_upable() {
            return team_level_upable;
        }

        public int getIs_superman() {
            return is_superman;
        }

        public String getAgent_name() {
            return agent_name;
        }

        public String getLevel_icon() {
            return level_icon;
        }

        public String getWx_must() {
            return wx_must;
        }

        /**
         * The pages an upgrade leads to.
         */
        public static class Native implements Serializable {

            private String upgrade_agent;
            private String upgrade_team;

            public String getUpgrade_agent() {
                return upgrade_agent;
            }

            public String getUpgrade_team() {
                return upgrade_team;
            }
        }
    }
}
