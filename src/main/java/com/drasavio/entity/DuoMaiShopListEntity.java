package com.drasavio.entity;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * The DuoMai shops, grouped by the first letter of their names.
 */
public class DuoMaiShopListEntity extends BaseEntity {

    private List<ListBeanX> list;

    public List<ListBeanX> getList() {
        return list;
    }

    /**
     * The shops of one letter.
     */
    public static class ListBeanX {

        /**
         * The letter this group's shops are listed under.
         */
        private String first;
        private List<ShopRebaseEntity> list;

        public String getFirst() {
            return first;
        }

        public List<ShopRebaseEntity> getList() {
            return list;
        }
    }
}
