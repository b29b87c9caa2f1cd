package com.drasavio.entity.zongdai;

import com.commonlib.entity.BaseEntity;

/**
 * The answer to an alliance authorisation: the web page where the user authorises the account.
 */
public class AgentAuthEntity extends BaseEntity {

    /**
     * Null until set; check it before opening the page.
     */
    private String url;

    public String getUrl() {
        return url;
    }
}
