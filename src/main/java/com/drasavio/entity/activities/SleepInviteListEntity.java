package com.drasavio.entity.activities;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * The friends the user invited to the sleep reward, at most four (the server's sleepInviteList).
 */
public class SleepInviteListEntity extends BaseEntity {

    /**
     * At most four slots, so never assume exactly four, nor a non-null list.
     */
    private List<SleepInviteEntity> list;

    public List<SleepInviteEntity> getList() {
        return list;
    }
}
