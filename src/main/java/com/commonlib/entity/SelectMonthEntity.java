package com.commonlib.entity;

/**
 * One month that a list can be filtered by.
 */
public class SelectMonthEntity {

    private String type;

    public String getType() {
        return type;
    }
}
