package com.commonlib.widget.directoryListView.bean;

/**
 * A row of the right-hand list of a two-level category list: a group's header or one of its
 * sub-categories. {@code itemType} (DirectoryListView) and {@code viewType} (TwoStageMenuView's adapter)
 * are 0 for a header and 1 for a sub-category; {@code groupIndex} (DirectoryListView) and
 * {@code groupPosition} (TwoStageMenuView) hold a header's group index, -1 on other rows.
 */
public class SortItem {

    public int itemType;
    public int viewType;
    public String id;
    public String name;
    public String image;
    /**
     * Both start at -1; only a header row overwrites them with its group index, so any other row
     * keeps -1.
     */
    public int groupIndex = -1;
    public int groupPosition = -1;
}
