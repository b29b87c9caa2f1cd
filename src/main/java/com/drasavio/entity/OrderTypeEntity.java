package com.drasavio.entity;

/**
 * The order platform that the order detail list is opened on, given as JSON in its "PLATFORM_TYPE" extra.
 */
public class OrderTypeEntity {

    /**
     * Platform code from the extra's JSON; 0 when that JSON has no type.
     */
    private int type;

    public int getType() {
        return type;
    }
}
