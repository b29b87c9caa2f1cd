package com.drasavio.entity.commodity;

import com.commonlib.entity.BaseEntity;

/**
 * The link that buys a JD goods, in rsp_data.
 */
public class CommodityJingdongUrlEntity extends BaseEntity {

    /**
     * No setter exists, so the link stays null unless filled by reflection.
     */
    private String rsp_data;

    public String getRsp_data() {
        return rsp_data;
    }
}
