package com.drasavio.widget.menuGroupView;

import com.commonlib.entity.common.RouteInfoBean;

/**
 * An entry of a menu of icons: its title or name and icon, the id of the category it opens, or the
 * route it opens (type, page, page name, ext data, ext array). The horizontal menus carry the same under
 * the "slide" names, with a second line (slideSubName). The menu views of this package read the fields.
 */
public class MenuGroupBean {

    /**
     * Package-private so the menu views of this package read the fields directly. Most of them
     * have no getter.
     */
    String id;
    String title;
    String name;
    String image;
    String type;
    String page;
    String pageName;
    String extData;
    String extArray;
    /**
     * The slide fields are read only for cells built as slide cells.
     */
    String slideTitle;
    String slideName;
    String slideSubName;
    String slideImage;
    String slideType;
    String slidePage;
    String slideExtData;
    String slideExtArray;

    public MenuGroupBean() {
    }

    /**
     * Sets no route, so a tap with no listener opens a route whose fields are all null.
     */
    public MenuGroupBean(String title, String image) {
        this.title = title;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The name shows only when the title is empty.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    public void setExtArray(String extArray) {
        this.extArray = extArray;
    }

    /** The route that a tap on the entry opens. */
    public RouteInfoBean getRoute() {
        // The arguments go in the order type, page, extData, pageName, extArray, not the field
        // order. A new route is built on each call.
        return new RouteInfoBean(type, page, extData, pageName, extArray);
    }

    public void setSlideTitle(String slideTitle) {
        this.slideTitle = slideTitle;
    }

    public void setSlideName(String slideName) {
        this.slideName = slideName;
    }

    public void setSlideSubName(String slideSubName) {
        this.slideSubName = slideSubName;
    }

    public void setSlideImage(String slideImage) {
        this.slideImage = slideImage;
    }

    public void setSlideType(String slideType) {
        this.slideType = slideType;
    }

    public void setSlidePage(String slidePage) {
        this.slidePage = slidePage;
    }

    public void setSlideExtData(String slideExtData) {
        this.slideExtData = slideExtData;
    }

    public void setSlideExtArray(String slideExtArray) {
        this.slideExtArray = slideExtArray;
    }
}
