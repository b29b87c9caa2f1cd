package com.drasavio.entity.commodity;

import com.commonlib.entity.BaseEntity;

/**
 * The coupon link that buys a Taobao goods.
 */
public class CommodityTaobaoUrlEntity extends BaseEntity {

    /**
     * No setter exists, so the link stays null unless filled by reflection.
     */
    private String coupon_click_url;

    public String getCoupon_click_url() {
        return coupon_click_url;
    }
}
