package com.drasavio.entity;

import com.commonlib.entity.BaseEntity;
import java.util.List;

/**
 * The detail pictures of a Suning goods.
 */
public class SuningImgsEntity extends BaseEntity {

    /**
     * Picture addresses in order; null when the reply has no list.
     */
    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
