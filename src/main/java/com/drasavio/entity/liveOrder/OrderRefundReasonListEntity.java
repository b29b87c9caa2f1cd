package com.drasavio.entity.liveOrder;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * The reasons a refund may give for the goods' state: whether a picture must prove it, and the money it
 * refunds when it sets one.
 */
public class OrderRefundReasonListEntity extends BaseEntity {

    private List<ReasonsInfo> list;

    public List<ReasonsInfo> getList() {
        return list;
    }

    public static class ReasonsInfo {

        private String id;
        private String name;
        /**
         * False when not set, so a reason without the flag asks for no picture.
         */
        private boolean needVoucher;
        /**
         * Text, and null until set; parse it before use.
         */
        private String refund_money;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isNeedVoucher() {
            return needVoucher;
        }

        public String getRefund_money() {
            return refund_money;
        }
    }
}
