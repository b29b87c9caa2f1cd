/*
 * One page of live rooms on top of BaseEntity's fields, with require_id beside the list. Each
 * LiveInfoBean carries only a title, a cover image and a nickname. Neither class is Serializable.
 */
package com.commonlib.entity.live;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * A page of live rooms.
 */
public class LiveListEntity extends BaseEntity {

    /**
     * Stays null unless filled; returned as is.
     */
    private List<LiveInfoBean> list;
    private String require_id;

    public List<LiveInfoBean> getList() {
        return list;
    }

    public String getRequire_id() {
        return require_id;
    }

    /**
     * One live room.
     */
    public static class LiveInfoBean {
        private String title;
        private String cover_image;
        private String nickname;

        public String getTitle() {
            return title;
        }

        public String getCover_image() {
            return cover_image;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
