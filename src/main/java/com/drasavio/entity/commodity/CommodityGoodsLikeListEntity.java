package com.drasavio.entity.commodity;

import com.commonlib.entity.BaseEntity;
import java.util.List;

/**
 * The goods that buyers of a goods also like.
 */
public class CommodityGoodsLikeListEntity extends BaseEntity {

    /**
     * There is no setter, so this list stays null unless filled by reflection. Check it before
     * iterating.
     */
    private List<GoodsLikeInfo> goodsLikeList;

    public List<GoodsLikeInfo> getGoodsLikeList() {
        return goodsLikeList;
    }

    /**
     * Adds no fields. Every getter comes from CommodityListEntity.CommodityInfo, so a change there
     * changes this type too.
     */
    public static class GoodsLikeInfo extends CommodityListEntity.CommodityInfo {
    }
}
