/*
 * A flat, read-only reply of five figures (order count, payment, user payment, estimated effect,
 * estimated profit), each stored as a triple: the value and its rate as strings, and an int
 * status. The triples share one naming rule, name, name_rate and name_status, which lines up with
 * the value, rate and status arguments of AgentDataOrderCommissionBean.
 */
package com.drasavio.entity.zongdai;

import com.commonlib.entity.BaseEntity;

/**
 * The team's orders and commission of a period: each figure with its rate of change against the period
 * before and whether it rose (status 1) or fell (2).
 */
public class AgentDataOrderCommissionEntity extends BaseEntity {

    private String order_num;
    /**
     * Rates are strings, so no sign or percent handling happens here; the direction comes only
     * from the matching status field.
     */
    private String order_num_rate;
    /**
     * Statuses are primitive ints: an unset one reads 0, which matches neither direction.
     */
    private int order_num_status;
    private String pay_price;
    private String pay_price_rate;
    private int pay_price_status;
    private String user_pay;
    private String user_pay_rate;
    private int user_pay_status;
    private String estimated_effect;
    private String estimated_effect_rate;
    private int estimated_effect_status;
    private String estimated_profit;
    private String estimated_profit_rate;
    private int estimated_profit_status;

    public String getOrder_num() {
        return order_num;
    }

    public String getOrder_num_rate() {
        return order_num_rate;
    }

    public int getOrder_num_status() {
        return order_num_status;
    }

    public String getPay_price() {
        return pay_price;
    }

    public String getPay_price_rate() {
        return pay_price_rate;
    }

    public int getPay_price_status() {
        return pay_price_status;
    }

    public String getUser_pay() {
        return user_pay;
    }

    public String getUser_pay_rate() {
        return user_pay_rate;
    }

    public int getUser_pay_status() {
        return user_pay_status;
    }

    public String getEstimated_effect() {
        return estimated_effect;
    }

    public String getEstimated_effect_rate() {
        return estimated_effect_rate;
    }

    public int getEstimated_effect_status() {
        return estimated_effect_status;
    }

    public String getEstimated_profit() {
        return estimated_profit;
    }

    public String getEstimated_profit_rate() {
        return estimated_profit_rate;
    }

    public int getEstimated_profit_status() {
        return estimated_profit_status;
    }
}
