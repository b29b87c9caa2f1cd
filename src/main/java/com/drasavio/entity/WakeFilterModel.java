package com.drasavio.entity;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * The wake-up member filter: the member states (key "all" takes no day range) and the day ranges.
 */
public class WakeFilterModel extends BaseEntity {

    /**
     * States and day ranges are separate lists; a choice pairs one of each, except that "all"
     * takes no day range.
     */
    private List<FiltersBean> filters;
    private List<ValuesBean> values;

    public List<FiltersBean> getFilters() {
        return filters;
    }

    public List<ValuesBean> getValues() {
        return values;
    }

    /** A member state: the key sent and its name. */
    public static class FiltersBean {
        /**
         * Sent back as the chosen state.
         */
        private String key;
        private String name;

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }
    }

    /** A day range: its name and the number of days sent. */
    public static class ValuesBean {
        private String name;
        /**
         * Days sent with the chosen state; 0 when the reply lacks it.
         */
        private int value;

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }
    }
}
