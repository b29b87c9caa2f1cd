/*
 * Holds the floating ad's picture, type, page and extra data. It has only getters, so its fields
 * are filled from outside, for example by JSON parsing.
 */
package com.drasavio.entity;

import com.commonlib.entity.BaseEntity;

/**
 * The home page's floating ad: its picture and the route a tap opens.
 */
public class AdInfoEntity extends BaseEntity {

    private String image;
    private String type;
    private String page;
    private String ext_data;
    private String title;
    private String ext_array;

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }

    public String getPage() {
        return page;
    }

    public String getExt_data() {
        return ext_data;
    }

    public String getTitle() {
        return title;
    }

    public String getExt_array() {
        return ext_array;
    }
}
