package com.drasavio.entity.commodity;

import com.commonlib.entity.BaseEntity;

/**
 * Whether the user has collected a goods (is_collect 1).
 */
public class CollectStateEntity extends BaseEntity {

    /**
     * 1 means collected; a missing key reads as 0, not collected.
     */
    private int is_collect;

    public int getIs_collect() {
        return is_collect;
    }
}
