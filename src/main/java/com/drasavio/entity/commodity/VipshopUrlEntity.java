package com.drasavio.entity.commodity;

import com.commonlib.entity.BaseEntity;

/**
 * The links that open a Vipshop goods.
 */
public class VipshopUrlEntity extends BaseEntity {

    /**
     * May be null. Check it before reading either link.
     */
    private VipUrlInfo urlInfo;

    public VipUrlInfo getUrlInfo() {
        return urlInfo;
    }

    /** The app link and the web link. */
    public static class VipUrlInfo {
        private String deeplinkUrl;
        private String longUrl;

        public String getDeeplinkUrl() {
            return deeplinkUrl;
        }

        public String getLongUrl() {
            return longUrl;
        }
    }
}
