/*
 * One type serves two replies: the settings reply fills cfg and the address reply fills url.
 * Whichever field a reply lacks stays null.
 */
package com.commonlib.entity;

/**
 * The settings of the Taobao picture search (tbSearchImgCfg), or its page's address (tbSearchImgUrl).
 */
public class TBSearchImgEntity extends BaseEntity {

    private CfgBean cfg;
    private String url;

    public CfgBean getCfg() {
        return cfg;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The picture search's pictures and texts.
     */
    public static class CfgBean {

        /**
         * All four values are strings passed through unchanged: two course pictures and two texts
         * shown with the picture search.
         */
        private String smartscan_video_course_image;
        private String smartscan_photo_course_image;
        private String smartscan_float_text;
        private String smartscan_content;

        public String getSmartscan_video_course_image() {
            return smartscan_video_course_image;
        }

        public String getSmartscan_photo_course_image() {
            return smartscan_photo_course_image;
        }

        public String getSmartscan_float_text() {
            return smartscan_float_text;
        }

        public String getSmartscan_content() {
            return smartscan_content;
        }
    }
}
