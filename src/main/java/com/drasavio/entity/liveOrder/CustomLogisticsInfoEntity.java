package com.drasavio.entity.liveOrder;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * The tracking of a custom shop parcel (a delivery or a returned refund): carrier, logo, bill
 * number, state and the tracking steps, latest first.
 */
public class CustomLogisticsInfoEntity extends BaseEntity {

    private String logo;
    private String name;
    private String state_text;
    private String no;
    /**
     * Null until set; the steps keep the order they came in, since nothing here sorts them.
     */
    private List<LogisticsInfoBean> list;

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getState_text() {
        return state_text;
    }

    public String getNo() {
        return no;
    }

    public List<LogisticsInfoBean> getList() {
        return list;
    }

    /** One tracking step. */
    public static class LogisticsInfoBean {

        /**
         * Both stay text; time is not parsed here.
         */
        private String content;
        private String time;

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }
    }
}
