package com.drasavio.entity.mine;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * The user's earnings on the mine page (minePagePersonInfo): up to four commission figures.
 */
public class PersonEarningsEntity extends BaseEntity {

    /**
     * Despite its name this is a single object; the figures sit in its commission list.
     */
    private EarningsInfo list;

    public EarningsInfo getList() {
        return list;
    }

    /**
     * The earnings figures.
     */
    public static class EarningsInfo {

        private List<CommissionInfo> commission;

        public List<CommissionInfo> getCommission() {
            return commission;
        }
    }

    /**
     * One commission figure: its amount, its name, and its type (which earnings page it opens).
     */
    public static class CommissionInfo {

        /**
         * The amount is text, and type stays text too, so compare it as a string.
         */
        private String money;
        private String name;
        private String type;

        public String getMoney() {
            return money;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }
    }
}
