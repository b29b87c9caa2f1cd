package com.drasavio.entity.mine.fans;

import com.commonlib.entity.BaseEntity;

/**
 * What a fan earned the user: today, estimated this month and last month.
 */
public class FansIncomeEntity extends BaseEntity {

    /**
     * All three are text amounts; parse them before adding or comparing.
     */
    private String today_commission;
    private String predict_income;
    private String last_income;

    public String getToday_commission() {
        return today_commission;
    }

    public String getPredict_income() {
        return predict_income;
    }

    public String getLast_income() {
        return last_income;
    }
}
