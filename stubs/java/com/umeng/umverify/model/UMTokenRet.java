package com.umeng.umverify.model;

/**
 * Stand-in for the Umeng one-click login SDK (not rebuilt): a token reply parsed from its JSON text;
 * code "600000" carries a login token.
 */
public class UMTokenRet {
    private String code;
    private String token;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
