package com.commonlib.widget.directoryListView.bean;

import java.util.List;

/**
 * A top-level group of a two-level category list, with its sub-categories.
 */
public class SortBean {

    public String id;
    public String name;
    /**
     * The sub-categories that belong to this group.
     */
    public List<ListBean> list;

    /** A sub-category of a group. */
    public static class ListBean {
        public String id;
        public String name;
        public String image;
    }
}
