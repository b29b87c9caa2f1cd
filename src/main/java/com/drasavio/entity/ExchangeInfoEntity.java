package com.drasavio.entity;

import com.commonlib.entity.BaseEntity;

/**
 * What exchanging a goods with a cash coupon would take.
 */
public class ExchangeInfoEntity extends BaseEntity {

    private ExchangeInfoBean exchange_info;

    public ExchangeInfoBean getExchange_info() {
        return exchange_info;
    }

    /** The text to confirm and the user's coupon balance left. */
    public static class ExchangeInfoBean {
        private String exchange_text;
        /**
         * The balance is text; parse it before comparing it with a cost.
         */
        private String exchange_surplus;

        public String getExchange_text() {
            return exchange_text;
        }

        public String getExchange_surplus() {
            return exchange_surplus;
        }
    }
}
