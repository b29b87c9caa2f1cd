package com.drasavio.entity;

import com.commonlib.entity.BaseEntity;

/**
 * The links that open a Suning goods: the app link and the web link (URL-encoded).
 */
public class SuningUrlEntity extends BaseEntity {

    private String deeplinkUrl;
    /**
     * Still URL-encoded as received; decode it before loading it as a page address.
     */
    private String wapExtendUrl;

    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    public String getWapExtendUrl() {
        return wapExtendUrl;
    }
}
