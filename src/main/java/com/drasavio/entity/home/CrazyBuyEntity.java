package com.drasavio.entity.home;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * A page of the ranking; request_id ties the pages of one ranking together.
 */
public class CrazyBuyEntity extends BaseEntity {

    /**
     * Identifies the ranking the pages belong to, so every page of one ranking carries the same
     * value.
     */
    private String request_id;
    private List<ListBean> list;

    public String getRequest_id() {
        return request_id;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A ranked goods; its shop is seller_id.
     */
    public static class ListBean extends AdListEntity.ListBean {
        /**
         * The only field added to the home list goods.
         */
        private String seller_id;

        public String getSeller_id() {
            return seller_id;
        }
    }
}
