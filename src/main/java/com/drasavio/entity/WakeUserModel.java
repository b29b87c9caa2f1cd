package com.drasavio.entity;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * One page of the members a wake-up filter picks, with the total of all its pages.
 */
public class WakeUserModel extends BaseEntity {

    /**
     * Counts members across every page, not rows.size(); 0 when missing.
     */
    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    /** A member: name, avatar and the last time seen. */
    public static class RowsBean {
        private String nickname;
        private String avatar;
        /**
         * Last seen time as the text sent.
         */
        private String last_time;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getLast_time() {
            return last_time;
        }
    }
}
