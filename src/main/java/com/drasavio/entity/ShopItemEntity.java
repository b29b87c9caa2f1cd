package com.drasavio.entity;

import com.commonlib.entity.BaseModuleEntity;

/**
 * One shop of a shop list.
 */
public class ShopItemEntity extends BaseModuleEntity {

    /**
     * Both null when the reply leaves them out.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
