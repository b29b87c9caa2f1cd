package com.drasavio.entity;

import com.drasavio.entity.user.SmsCodeEntity;

/**
 * The answer to checking an SMS code: the phone's state, and the code that the next step
 * (registering) hands on.
 */
public class CodeEntity extends SmsCodeEntity {

    /**
     * Passed on to the registering step, so keep it as received.
     */
    private String code;

    public String getCode() {
        return code;
    }
}
