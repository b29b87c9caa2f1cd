/*
 * A tap target: a route (type and page) with its extra data, and display fields (name, sub name,
 * full image, icon). Each constructor fills a different set of fields. The empty one leaves all of
 * them unset. The five-string one sets the route and its extras. The icon one builds a fixed menu
 * entry. Only name, sub_name and page can change after construction. Because it is Serializable, a
 * whole entry can be put into an Intent or Bundle.
 */
package com.commonlib.entity.common;

import java.io.Serializable;

/**
 * Where a tap leads: a page type (such as "native") and the page's name, with its extra data.
 */
public class RouteInfoBean implements Serializable {

    private String image_full;
    private String ext_data;
    private String page_name;
    private String ext_array;
    private String name;
    private String sub_name;
    private String page;
    private String type;
    /**
     * Zero means no icon: the goods menu in DialogManager then shows the name alone.
     */
    private int iconRes;
    /**
     * The goods menu treats zero or less as 24dp.
     */
    private int iconSize;

    public RouteInfoBean() {
    }

    public RouteInfoBean(String type, String page, String ext_data, String page_name, String ext_array) {
        this.type = type;
        this.page = page;
        this.ext_data = ext_data;
        this.page_name = page_name;
        this.ext_array = ext_array;
    }

    /** A fixed menu entry: its icon (a drawable id, shown iconSize dp large), route and name. */
    public RouteInfoBean(int iconRes, int iconSize, String type, String page, String name) {
        this.iconRes = iconRes;
        this.iconSize = iconSize;
        this.type = type;
        this.page = page;
        this.name = name;
    }

    public String getImage_full() {
        return image_full;
    }

    public String getExt_data() {
        return ext_data;
    }

    public String getPage_name() {
        return page_name;
    }

    public String getExt_array() {
        return ext_array;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSub_name() {
        return sub_name;
    }

    public void setSub_name(String sub_name) {
        this.sub_name = sub_name;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getType() {
        return type;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getIconSize() {
        return iconSize;
    }
}
