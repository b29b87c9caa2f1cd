package com.drasavio.entity.commodity;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * The keywords suggested for the text typed in a search box.
 */
public class SearchKeysEntity extends BaseEntity {

    /**
     * May be null. Check it before showing suggestions.
     */
    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
