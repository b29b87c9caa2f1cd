package com.commonlib.entity;

import java.util.List;

/**
 * The sales and price history of a goods item.
 */
public class GoodsHistoryEntity extends BaseEntity {

    /**
     * Null when unfilled.
     */
    private List<SalesRecordBean> sales_record;

    public List<SalesRecordBean> getSales_record() {
        return sales_record;
    }

    /**
     * The price of one day.
     */
    public static class SalesRecordBean {

        /**
         * Text as received, so parse it before using it as a number.
         */
        private String itemendprice;

        public String getItemendprice() {
            return itemendprice;
        }
    }
}
