package com.drasavio.entity.live;

import com.commonlib.entity.BaseEntity;

/**
 * The anchor's center: the anchor's earnings (none for a user who is no anchor).
 */
public class LiveUserCenterEntity extends BaseEntity {

    /**
     * Null for a user who is no anchor; check it before reading any earnings.
     */
    private AnchorInfo anchor_info;

    public AnchorInfo getAnchor_info() {
        return anchor_info;
    }

    /**
     * The anchor's earnings: settled in total and last month, estimated today, yesterday and this month.
     */
    public static class AnchorInfo {
        /**
         * All amounts are strings as received; parse them before adding or comparing.
         */
        private String total_settlement;
        private String today_estimate;
        private String yesterday_estimate;
        private String this_month_estimate;
        private String last_month_settlement;

        public String getTotal_settlement() {
            return total_settlement;
        }

        public String getToday_estimate() {
            return today_estimate;
        }

        public String getYesterday_estimate() {
            return yesterday_estimate;
        }

        public String getThis_month_estimate() {
            return this_month_estimate;
        }

        public String getLast_month_settlement() {
            return last_month_settlement;
        }
    }
}
