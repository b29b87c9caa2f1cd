package com.drasavio.entity.zongdai;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * A page of the agent's withdrawal records or platform refunds.
 */
public class WithdrawListEntity extends BaseEntity {

    /**
     * Null until filled. Withdrawals and refunds share one item type, so a field the reply does
     * not send stays null.
     */
    private List<RecordBean> list;

    public List<RecordBean> getList() {
        return list;
    }

    /**
     * One withdrawal (with its state) or one refund from a platform.
     */
    public static class RecordBean {

        private String title;
        private String money;
        private String create_time;
        private String status_text;

        public String getTitle() {
            return title;
        }

        public String getMoney() {
            return money;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getStatus_text() {
            return status_text;
        }
    }
}
