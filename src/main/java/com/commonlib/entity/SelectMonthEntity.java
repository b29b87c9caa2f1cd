package com.commonlib.entity;

/**
 * A span of months to choose (type: the number of months, "0" for no end; name: its label).
 */
public class SelectMonthEntity {

    /**
     * type is numeric text and "0" means no end, so test it before using it as a count.
     */
    private String type;
    private String name;

    public SelectMonthEntity(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
