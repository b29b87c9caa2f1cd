package com.commonlib.entity;

/**
 * One item of a module list (custom page, mine page): its view type picks the item's layout.
 */
public class BaseModuleEntity {

    private int view_type;

    /**
     * Items built this way keep view_type 0 until it is set.
     */
    public BaseModuleEntity() {
    }

    public BaseModuleEntity(int view_type) {
        this.view_type = view_type;
    }

    public int getView_type() {
        return view_type;
    }

    public void setView_type(int view_type) {
        this.view_type = view_type;
    }
}
