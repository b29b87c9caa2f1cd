package com.drasavio.entity.commodity;

import com.commonlib.entity.BaseEntity;

/**
 * The promotion links of a Pinduoduo goods, and whether the user still needs the Pinduoduo filing.
 */
public class CommodityPinduoduoUrlEntity extends BaseEntity {

    /**
     * Three forms of the same promotion link. Any of them may be null.
     */
    private String url;
    private String short_url;
    private String schema_url;
    /**
     * An int that defaults to 0 when absent, so a missing value reads as "no filing needed".
     */
    private int need_beian;

    public String getUrl() {
        return url;
    }

    public String getShort_url() {
        return short_url;
    }

    public String getSchema_url() {
        return schema_url;
    }

    public int getNeed_beian() {
        return need_beian;
    }
}
