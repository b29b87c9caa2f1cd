/*
 * An entry in a reason list: the id and the label shown (value), with whether it needs a voucher
 * and an amount kept as text. The two-argument constructor leaves needVoucher false and money
 * null.
 */
package com.commonlib.entity.common;

/**
 * One reason of a refund.
 */
public class ReasonBean {

    private String value;
    private String id;
    private boolean needVoucher;
    private String money;

    public ReasonBean(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public ReasonBean(String id, String value, boolean needVoucher, String money) {
        // Delegates, so id and value are set in one place.
        this(id, value);
        this.needVoucher = needVoucher;
        this.money = money;
    }

    public String getValue() {
        return value;
    }

    public String getId() {
        return id;
    }

    public boolean isNeedVoucher() {
        return needVoucher;
    }

    public String getMoney() {
        return money;
    }
}
