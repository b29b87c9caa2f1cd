/*
 * Wraps the reply's fansItemList; each entry is a Parcelable FansItem, so it can be passed on
 * directly.
 */
package com.drasavio.entity.mine.fans;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * A page of fans.
 */
public class FansListEntity extends BaseEntity {

    private List<FansItem> fansItemList;

    public List<FansItem> getFansItemList() {
        return fansItemList;
    }
}
