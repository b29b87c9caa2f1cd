package com.drasavio.entity.zongdai;

/**
 * One cell of the orders and commission grid: a figure's name, value, rate of change and its direction
 * (1 up, 2 down).
 */
public class AgentDataOrderCommissionBean {

    /**
     * All final: a cell is built once through the constructor and never changes.
     */
    private final String title;
    private final String value;
    /**
     * Value and rate stay text, shown as given.
     */
    private final String rate;
    private final int status;

    public AgentDataOrderCommissionBean(String title, String value, String rate, int status) {
        this.title = title;
        this.value = value;
        this.rate = rate;
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public String getRate() {
        return rate;
    }

    public int getStatus() {
        return status;
    }
}
