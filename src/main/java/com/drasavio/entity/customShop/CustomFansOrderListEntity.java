package com.drasavio.entity.customShop;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * A page of the custom shop orders of the user's fans.
 */
public class CustomFansOrderListEntity extends BaseEntity {

    private List<FansOrderInfoBean> list;

    public List<FansOrderInfoBean> getList() {
        return list;
    }

    /** One fan's order: its goods, amount, the user's commission and its settle status (1 settled, 0 not yet, -1 void). */
    public static class FansOrderInfoBean {

        private String order_sn;
        private String nickname;
        private String goods_name;
        private String order_amount;
        private String commission;
        /**
         * Defaults to 0 when absent, so a missing status shows as "not yet settled".
         */
        private int status;

        public String getOrder_sn() {
            return order_sn;
        }

        public String getNickname() {
            return nickname;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getCommission() {
            return commission;
        }

        public int getStatus() {
            return status;
        }
    }
}
