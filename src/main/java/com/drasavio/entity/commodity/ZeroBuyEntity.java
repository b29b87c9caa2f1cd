package com.drasavio.entity.commodity;

import com.commonlib.entity.BaseEntity;

/**
 * The link that buys a goods at zero commission.
 */
public class ZeroBuyEntity extends BaseEntity {

    /**
     * No setter exists, so the link stays null unless filled by reflection.
     */
    private String coupon_url;

    public String getCoupon_url() {
        return coupon_url;
    }
}
