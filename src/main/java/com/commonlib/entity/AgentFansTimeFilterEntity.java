package com.commonlib.entity;

import java.util.List;

/**
 * The time ranges the agent's fans list can be filtered by.
 */
public class AgentFansTimeFilterEntity extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One time range.
     */
    public static class DataBean {

        /**
         * Kept as the string the server sends; null when the reply leaves it out.
         */
        private String start_time;

        public String getStart_time() {
            return start_time;
        }
    }
}
