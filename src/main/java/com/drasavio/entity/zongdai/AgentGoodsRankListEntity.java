/*
 * Holds one page of the team's best-selling goods, as a list of entries with the numbers for one
 * goods each. Every amount and count is kept as the text the reply gives, so nothing is parsed or
 * rounded here.
 */
package com.drasavio.entity.zongdai;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * A page of the goods the team sold most.
 */
public class AgentGoodsRankListEntity extends BaseEntity {

    /**
     * No code here sets it, so it is null unless the reply fills it.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One goods (platform type, id, picture and title) with its orders, payments, commission and
     * estimated income.
     */
    public static class ListBean {

        /**
         * The only numeric field is the platform type, an int; the money and count fields below
         * are strings.
         */
        private int union_type;
        private String product_id;
        private String pic;
        private String title;
        private String order_num;
        private String pay_price;
        private String commission;
        private String estimated_effect;

        public int getUnion_type() {
            return union_type;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }

        public String getOrder_num() {
            return order_num;
        }

        public String getPay_price() {
            return pay_price;
        }

        public String getCommission() {
            return commission;
        }

        public String getEstimated_effect() {
            return estimated_effect;
        }
    }
}
