package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat open SDK (not rebuilt): WeChat's answer to a request; errCode 0 is done,
 * -2 cancelled by the user.
 */
public class BaseResp {
    public static final int ERR_OK = 0;
    public static final int ERR_USER_CANCEL = -2;

    public int errCode;
    public String errStr;

    /**
     * The SDK's BaseResp is abstract and has no such constructor.
     */
    public BaseResp(int errCode) {
        this.errCode = errCode;
    }
}
