package com.drasavio.entity;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * A page of the custom shop's goods.
 */
public class MyShopEntity extends BaseEntity {

    /**
     * One page of items; null when the reply has no data field.
     */
    private List<MyShopItemEntity> data;

    public List<MyShopItemEntity> getData() {
        return data;
    }
}
