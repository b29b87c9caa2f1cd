package com.drasavio.entity.zongdai;

import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.ZDDataFilterBean;

import java.util.List;

/**
 * The platforms (unions) that the agent data can be filtered by.
 */
public class UnionPlatformEntity extends BaseEntity {

    /**
     * Null until filled; the items are the common library's filter bean.
     */
    private List<ZDDataFilterBean> full_union_type_app;

    public List<ZDDataFilterBean> getFull_union_type_app() {
        return full_union_type_app;
    }
}
