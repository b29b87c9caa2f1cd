package com.drasavio.entity.commodity;

/**
 * A page of a category's goods: a goods page with the id of the search that the next page continues.
 */
public class CommodityTypeListEntity extends CommodityListEntity {

    /**
     * Null when absent. The inherited page fields are unaffected.
     */
    private String request_id;

    public String getRequest_id() {
        return request_id;
    }
}
