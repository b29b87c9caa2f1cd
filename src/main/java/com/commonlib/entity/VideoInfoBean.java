/*
 * Holds a video's play address, raw address and cover picture. There are no setters, so the values
 * passed to the constructor are the only ones.
 */
package com.commonlib.entity;

/**
 * A goods video.
 */
public class VideoInfoBean {

    private String videoUrl;
    private String videoRawUrl;
    private String videoCoverUrl;

    public VideoInfoBean(String videoUrl, String videoRawUrl, String videoCoverUrl) {
        this.videoUrl = videoUrl;
        this.videoRawUrl = videoRawUrl;
        this.videoCoverUrl = videoCoverUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoRawUrl() {
        return videoRawUrl;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }
}
