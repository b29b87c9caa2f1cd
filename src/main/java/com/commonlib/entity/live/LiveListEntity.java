package com.commonlib.entity.live;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * A page of live rooms.
 */
public class LiveListEntity extends BaseEntity {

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
    }
}
