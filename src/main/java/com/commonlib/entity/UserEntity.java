package com.commonlib.entity;

import java.io.Serializable;

/**
 * The logged-in user, as the login calls return it; its token goes with every request.
 */
public class UserEntity extends BaseEntity implements Serializable {

    private String token;

    public String getToken() {
        return token;
    }
}
