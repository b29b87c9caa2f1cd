package com.drasavio.entity;

import com.commonlib.entity.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The custom shop's categories; list holds each category's sub-categories, by index.
 */
public class CustomShopCategory extends BaseEntity {

    /**
     * Starts as an empty list; list has no such default.
     */
    private List<CategoryBean> category = new ArrayList<>();
    private List<ArrayList<CategoryBean>> list;

    public List<CategoryBean> getCategory() {
        return category;
    }

    /**
     * Entry i holds the sub-categories of getCategory().get(i), so the two lists must stay in
     * step.
     */
    public List<ArrayList<CategoryBean>> getList() {
        return list;
    }

    /**
     * One category (handed to a category page as an argument).
     */
    public static class CategoryBean implements Serializable {

        private String id;
        private String title;
        private String image;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }
    }
}
