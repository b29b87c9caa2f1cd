package com.commonlib.entity.eventbus;

/**
 * Posted when a payment ended: payResult 1 paid, -1 cancelled, 0 failed (resultMsg says why).
 */
public class PayResultMsg {

    private int payResult;
    private String resultMsg;

    /**
     * payResult is not checked, so values other than 1, -1 and 0 pass through unchanged.
     */
    public PayResultMsg(int payResult, String resultMsg) {
        this.payResult = payResult;
        this.resultMsg = resultMsg;
    }

    public int getPayResult() {
        return payResult;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
