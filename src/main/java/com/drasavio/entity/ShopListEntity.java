/*
 * Wraps a reply's list of shops; getData returns it unchanged, null if unset.
 */
package com.drasavio.entity;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * A list of shops.
 */
public class ShopListEntity extends BaseEntity {

    private List<ShopItemEntity> data;

    public List<ShopItemEntity> getData() {
        return data;
    }
}
