/*
 * Wraps a list of Pinduoduo shops; each entry holds the shop's name, logo, three grade texts and
 * sales, all as plain strings.
 */
package com.drasavio.entity.commodity;

import com.commonlib.entity.BaseEntity;
import java.util.List;

/**
 * A Pinduoduo shop with its grades.
 */
public class PddShopInfoEntity extends BaseEntity {

    /**
     * May be null or empty; before reading a shop with get(0), check that the list is non-null and
     * has at least one entry.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /** A shop: name, logo, the grades of description, service and logistics, sales. */
    public static class ListBean {
        private String shop_name;
        private String shop_logo;
        /**
         * The three grades are strings, so showing them needs no parsing, but comparing or sorting
         * them by value does.
         */
        private String desc_txt;
        private String serv_txt;
        private String lgst_txt;
        private String sales_num;

        public String getShop_name() {
            return shop_name;
        }

        public String getShop_logo() {
            return shop_logo;
        }

        public String getDesc_txt() {
            return desc_txt;
        }

        public String getServ_txt() {
            return serv_txt;
        }

        public String getLgst_txt() {
            return lgst_txt;
        }

        public String getSales_num() {
            return sales_num;
        }
    }
}
