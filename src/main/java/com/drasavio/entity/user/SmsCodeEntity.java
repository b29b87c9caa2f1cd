package com.drasavio.entity.user;

import com.commonlib.entity.BaseEntity;

import java.io.Serializable;

/**
 * The answer to sending or checking an SMS code.
 */
public class SmsCodeEntity extends BaseEntity implements Serializable {

    /**
     * Both are text flags, not booleans, and null until set.
     */
    private String exist;
    private String has_wx;

    public String getExist() {
        return exist;
    }

    public String getHas_wx() {
        return has_wx;
    }
}
