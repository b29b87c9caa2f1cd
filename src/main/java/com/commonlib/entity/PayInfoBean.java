/*
 * Carries the fields a WeChat Pay request needs, each as a string, with setters to fill it and
 * getters to read it when the payment request is built.
 */
package com.commonlib.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * What the WeChat Pay SDK needs to start a payment.
 */
public class PayInfoBean {

    private String appid;
    private String noncestr;
    /**
     * package is a Java keyword, so the field is named packageX. fastjson's JSONField maps it to
     * the JSON key package both when parsing and when writing.
     */
    @JSONField(name = "package")
    private String packageX;
    private String partnerid;
    private String prepayid;
    private String sign;
    /**
     * timestamp is a string, not a number, so it is passed on in whatever text form it arrives.
     */
    private String timestamp;

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getAppid() {
        return appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
