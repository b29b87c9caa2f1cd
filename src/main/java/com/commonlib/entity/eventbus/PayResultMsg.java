package com.commonlib.entity.eventbus;

/**
 * Posted when a payment ended.
 */
public class PayResultMsg {

    private int payResult;
    private String resultMsg;

    public int getPayResult() {
        return payResult;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
