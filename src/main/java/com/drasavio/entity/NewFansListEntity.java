/*
 * Holds one page of fans as parsed from a reply: the outer entity wraps the list, and each
 * FansListEntity is a read-only record of one fan. Nothing here fetches or pages; fields are only
 * set by parsing and read back through getters.
 */
package com.drasavio.entity;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * A page of one member's fans in the new fans list.
 */
public class NewFansListEntity extends BaseEntity {

    private List<FansListEntity> list;

    /**
     * Returns the parsed list itself; it is null when nothing filled it.
     */
    public List<FansListEntity> getList() {
        return list;
    }

    /** One fan: who it is, their level, when they joined and last logged in, orders and own fans. */
    public static class FansListEntity {
        private String id;
        private String avatar;
        private String nickname;
        private String mobile;
        private String wechat_id;
        private String invite_code;
        private String level_icon;
        private String level_name;
        /**
         * Join and login times are kept as the strings received; no parsing or format check
         * happens here.
         */
        private String jointime;
        private String logintime;
        /**
         * Counts are ints, so a missing value reads as 0 rather than null.
         */
        private int order_num;
        private int fansLevel1;

        public String getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public String getWechat_id() {
            return wechat_id;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public String getLevel_icon() {
            return level_icon;
        }

        public String getLevel_name() {
            return level_name;
        }

        public String getJointime() {
            return jointime;
        }

        public String getLogintime() {
            return logintime;
        }

        public int getOrder_num() {
            return order_num;
        }

        public int getFansLevel1() {
            return fansLevel1;
        }
    }
}
