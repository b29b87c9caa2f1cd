package com.commonlib.entity.common;

/**
 * Where a tap leads: a page type (such as "native") and the page's name, with its extra data.
 */
public class RouteInfoBean {

    private String type;
    private String page;

    public String getType() {
        return type;
    }

    public String getPage() {
        return page;
    }
}
