package com.drasavio.entity.zongdai;

import com.commonlib.entity.BaseEntity;

/**
 * The agent's income: today, this month, and last month's received.
 */
public class AgentUserIncomeEntity extends BaseEntity {

    /**
     * All three amounts are strings as sent, and each stays null when the reply leaves it out.
     */
    private String today_income;
    private String month_income;
    private String last_month_receipt;

    public String getToday_income() {
        return today_income;
    }

    public String getMonth_income() {
        return month_income;
    }

    public String getLast_month_receipt() {
        return last_month_receipt;
    }
}
