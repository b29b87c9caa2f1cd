package com.commonlib.entity;

/**
 * Every server reply: rsp_code 1 is success, anything else an error with rsp_msg as its message.
 */
public class BaseEntity {

    /**
     * An unfilled code stays 0, and 0 is not the success value 1.
     */
    private int rsp_code;
    private String rsp_msg;

    public int getRsp_code() {
        return rsp_code;
    }

    public String getRsp_msg() {
        return rsp_msg;
    }
}
