package com.drasavio.entity.goodsList;

import com.commonlib.entity.BaseEntity;

/**
 * A goods's rank in its subdivision and its detail pictures (detail_pics JSON, or imgs joined by commas).
 */
public class RankGoodsDetailEntity extends BaseEntity {

    private int is_subdivision;
    private String subdivision_id;
    private String subdivision_name;
    private String subdivision_rank;
    /**
     * The same pictures come in two forms: detail_pics holds JSON text and imgs a comma-joined
     * list. Both are raw strings, so the reader must parse whichever one is present.
     */
    private String detail_pics;
    private String imgs;

    public int getIs_subdivision() {
        return is_subdivision;
    }

    public String getSubdivision_id() {
        return subdivision_id;
    }

    public String getSubdivision_name() {
        return subdivision_name;
    }

    public String getSubdivision_rank() {
        return subdivision_rank;
    }

    public String getDetail_pics() {
        return detail_pics;
    }

    public String getImgs() {
        return imgs;
    }
}
