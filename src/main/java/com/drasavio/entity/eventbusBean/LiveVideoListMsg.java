package com.drasavio.entity.eventbusBean;

import com.commonlib.entity.live.VideoListEntity;

import java.util.List;

/**
 * A page of videos loaded for the video pager: its number, whether it loaded, and its videos.
 */
public class LiveVideoListMsg {

    private List<VideoListEntity.VideoInfoBean> list;
    private int pageNum;
    /**
     * Read list only when success is true; a message that was never given a list returns null.
     */
    private boolean success;

    public List<VideoListEntity.VideoInfoBean> getList() {
        return list;
    }

    public void setList(List<VideoListEntity.VideoInfoBean> list) {
        this.list = list;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
