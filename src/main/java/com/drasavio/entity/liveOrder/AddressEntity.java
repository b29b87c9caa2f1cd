package com.drasavio.entity.liveOrder;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * The areas under one area: the provinces (under 0), a province's cities, a city's districts or a
 * district's towns.
 */
public class AddressEntity extends BaseEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * An area and its level (1 province, 2 city, 3 district, 4 town); the picker's tabs also hold
     * a placeholder that has only a name.
     */
    public static class ListBean {

        /**
         * An area's id is the parent to ask with for the next level down; the provinces are listed
         * under parent 0.
         */
        private int id;
        private String name;
        private int level;

        public ListBean() {
        }

        /**
         * A name-only placeholder for the picker's tabs. Its id and level stay 0, and 0 is no
         * level from 1 to 4, so it never matches a real area.
         */
        public ListBean(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getLevel() {
            return level;
        }
    }
}
