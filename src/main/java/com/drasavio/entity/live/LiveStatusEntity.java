package com.drasavio.entity.live;

import com.commonlib.entity.BaseEntity;

/**
 * The user's live state: status 1 while a broadcast is open, unusual_stop 1 when it stopped unexpectedly.
 */
public class LiveStatusEntity extends BaseEntity {

    private int status;
    /**
     * Both flags read 0 when absent, meaning no open broadcast and no unexpected stop.
     */
    private int unusual_stop;

    public int getStatus() {
        return status;
    }

    public int getUnusual_stop() {
        return unusual_stop;
    }
}
