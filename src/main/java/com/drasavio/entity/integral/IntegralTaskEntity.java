package com.drasavio.entity.integral;

import com.commonlib.entity.BaseEntity;

/**
 * A points task: its reward and whether the user has done it.
 */
public class IntegralTaskEntity extends BaseEntity {

    /**
     * Int flag; an unset value reads 0.
     */
    private int is_complete;
    private String score;
    private String custom_unit;

    public int getIs_complete() {
        return is_complete;
    }

    public String getScore() {
        return score;
    }

    public String getCustom_unit() {
        return custom_unit;
    }
}
