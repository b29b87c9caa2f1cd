package com.drasavio.entity;

import com.commonlib.entity.BaseEntity;

/**
 * How goods are exchanged with cash coupons (the exchange detail style).
 */
public class ExchangeConfigEntity extends BaseEntity {

    private ConfigBean config;

    public ConfigBean getConfig() {
        return config;
    }

    /** exchange_must_pay "1": a user who has not paid (exch_status "0") pays on the web first; exchange_confirm_show "1": the user confirms; exchange_detail_share 1: the left button shares. */
    public static class ConfigBean {
        /**
         * Compared as the text "1", whereas exchange_detail_share is an int compared with 1.
         */
        private String exchange_must_pay;
        private String exchange_confirm_show;
        private int exchange_detail_share;

        public String getExchange_must_pay() {
            return exchange_must_pay;
        }

        public String getExchange_confirm_show() {
            return exchange_confirm_show;
        }

        public int getExchange_detail_share() {
            return exchange_detail_share;
        }
    }
}
