package com.drasavio.entity;

import com.commonlib.entity.BaseModuleEntity;

/**
 * An ad slot among a custom page's goods, shown as the goods around it are (goodsViewType).
 */
public class CustomModuleAdEntity extends BaseModuleEntity {

    private final int goodsViewType;

    /**
     * viewType is the ad row's own type; goodsViewType is the goods layout it follows.
     */
    public CustomModuleAdEntity(int viewType, int goodsViewType) {
        super(viewType);
        this.goodsViewType = goodsViewType;
    }

    public int getGoodsViewType() {
        return goodsViewType;
    }
}
