package com.drasavio.entity;

/**
 * A toggle of the share page: which line of the share text it turns on or off (its type) and its label.
 * The page's third argument (true for 京东 and 考拉, false elsewhere) is read by nothing.
 */
public class ShareBtnSelectEntity {

    /**
     * Final: a toggle's line and label never change after construction.
     */
    private final int type;
    private final String name;

    public ShareBtnSelectEntity(int type, String name, boolean unused) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
