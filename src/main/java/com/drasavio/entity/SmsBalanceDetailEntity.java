package com.drasavio.entity;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * One page of the wake-up SMS balance's changes.
 */
public class SmsBalanceDetailEntity extends BaseEntity {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    /** One change: what it was, the messages it added or used (signed) and when. */
    public static class RowsBean {
        private String title;
        /**
         * Signed count as text; parse it, sign included, before adding it to a balance.
         */
        private String num;
        /**
         * Time as sent; nothing here parses it.
         */
        private String createtime;

        public String getTitle() {
            return title;
        }

        public String getNum() {
            return num;
        }

        public String getCreatetime() {
            return createtime;
        }
    }
}
