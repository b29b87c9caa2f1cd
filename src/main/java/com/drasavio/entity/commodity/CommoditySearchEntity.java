package com.drasavio.entity.commodity;

import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.CommodityInfoBean;

import java.util.List;

/**
 * A page of the goods of one platform that match a search keyword.
 */
public class CommoditySearchEntity extends BaseEntity {

    /**
     * Holds the shared CommodityInfoBean, not CommodityListEntity.CommodityInfo, so the two list
     * types cannot be mixed.
     */
    private List<CommodityInfoBean> list;

    public List<CommodityInfoBean> getList() {
        return list;
    }
}
