/*
 * Carries a reply's goods list, reusing the commodity list's item type; getData returns the parsed
 * list as is, possibly null.
 */
package com.drasavio.entity;

import com.commonlib.entity.BaseEntity;
import com.drasavio.entity.commodity.CommodityListEntity;
import java.util.List;

/**
 * Goods like a Vipshop goods.
 */
public class GoodsDetailLikeListEntity extends BaseEntity {

    private List<CommodityListEntity.CommodityInfo> data;

    public List<CommodityListEntity.CommodityInfo> getData() {
        return data;
    }
}
