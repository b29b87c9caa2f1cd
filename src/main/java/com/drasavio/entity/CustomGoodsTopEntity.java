/*
 * A module holding one picture. The picture is fixed at construction, and its view type is passed
 * to the base module.
 */
package com.drasavio.entity;

import com.commonlib.entity.BaseModuleEntity;

/**
 * The picture above a custom page's goods.
 */
public class CustomGoodsTopEntity extends BaseModuleEntity {

    private final String image;

    public CustomGoodsTopEntity(int viewType, String image) {
        super(viewType);
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
