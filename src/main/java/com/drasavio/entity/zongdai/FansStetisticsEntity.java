/*
 * Holds the agent's new-fan counts for five periods; each is kept as the reply's text and returned
 * unchanged by its getter.
 */
package com.drasavio.entity.zongdai;

import com.commonlib.entity.BaseEntity;

/**
 * The agent's new fans: in all, today, yesterday, the last 7 and 30 days.
 */
public class FansStetisticsEntity extends BaseEntity {

    /**
     * The counts are strings, so a caller that needs arithmetic must parse them itself.
     */
    private String all_add_num;
    private String today_add_num;
    private String yesterday_add_num;
    private String last7day_add_num;
    private String last30day_add_num;

    public String getAll_add_num() {
        return all_add_num;
    }

    public String getToday_add_num() {
        return today_add_num;
    }

    public String getYesterday_add_num() {
        return yesterday_add_num;
    }

    public String getLast7day_add_num() {
        return last7day_add_num;
    }

    public String getLast30day_add_num() {
        return last30day_add_num;
    }
}
