package com.commonlib.entity.live;

import com.commonlib.entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of live videos.
 */
public class VideoListEntity extends BaseEntity {

    /**
     * Null until filled. Callers check it before use.
     */
    private List<VideoInfoBean> list;

    public List<VideoInfoBean> getList() {
        return list;
    }

    /**
     * One live video (the list is handed to the video page as an extra).
     */
    public static class VideoInfoBean implements Serializable {
        /**
         * Must stay Serializable with only serializable fields, since the list goes into an extra.
         */
        private String title;
        private String cover_image;
        private String video_url;
        private String nickname;

        public String getTitle() {
            return title;
        }

        public String getCover_image() {
            return cover_image;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
