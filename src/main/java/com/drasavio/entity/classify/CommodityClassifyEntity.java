/*
 * Holds the category tree of a reply in two levels: BigCommodityInfo top categories, each holding
 * CommodityInfo sub-categories in category, plus a separate theme list. Both nested types are
 * Serializable, so they can go into a Bundle or Intent as Serializable extras.
 */
package com.drasavio.entity.classify;

import com.commonlib.entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The goods categories, each with its sub-categories, and the home page themes.
 */
public class CommodityClassifyEntity extends BaseEntity {

    private List<BigCommodityInfo> list;
    private List<HomeThemeClassicEntity> theme_list;

    public List<BigCommodityInfo> getList() {
        return list;
    }

    public List<HomeThemeClassicEntity> getTheme_list() {
        return theme_list;
    }

    /**
     * A top category with its sub-categories.
     */
    public static class BigCommodityInfo implements Serializable {

        /**
         * Sub-categories of this top category; stays null for one built with the two-argument
         * constructor.
         */
        private List<CommodityInfo> category;
        private String id;
        private String title;
        private String image;

        public BigCommodityInfo() {
        }

        /**
         * Builds a category from id and title alone; category and image stay null.
         */
        public BigCommodityInfo(String id, String title) {
            this.id = id;
            this.title = title;
        }

        public List<CommodityInfo> getCategory() {
            return category;
        }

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

    /**
     * A sub-category.
     */
    public static class CommodityInfo implements Serializable {

        /**
         * The leaf level: it has no category list of its own.
         */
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
