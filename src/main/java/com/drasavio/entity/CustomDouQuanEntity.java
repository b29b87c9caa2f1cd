/*
 * A module that carries goods-video entries of DouQuanBean's nested type. The list is given after
 * construction through setList.
 */
package com.drasavio.entity;

import com.commonlib.entity.BaseModuleEntity;

import java.util.List;

/**
 * A custom page's row of goods videos.
 */
public class CustomDouQuanEntity extends BaseModuleEntity {

    private List<DouQuanBean.ListBean> list;

    public List<DouQuanBean.ListBean> getList() {
        return list;
    }

    public void setList(List<DouQuanBean.ListBean> list) {
        this.list = list;
    }
}
