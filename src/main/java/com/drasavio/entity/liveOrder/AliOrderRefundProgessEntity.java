package com.drasavio.entity.liveOrder;

import com.commonlib.entity.BaseEntity;
import com.drasavio.entity.customShop.CustomOrderRefundDetailsEntity;

import java.util.List;

/**
 * The progress of a live order's refund: the order, where the refund stands, the money and the way it
 * goes back, and the steps so far.
 */
public class AliOrderRefundProgessEntity extends BaseEntity {

    private String order_sn;
    private String refund_text;
    private String pay_method_text;
    /**
     * Kept as the text received; parse it before any sum or comparison.
     */
    private String refund_money;
    /**
     * Null until something fills it; treat null like an empty list of steps.
     */
    private List<ProgressInfoBean> list;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getRefund_text() {
        return refund_text;
    }

    public String getPay_method_text() {
        return pay_method_text;
    }

    public String getRefund_money() {
        return refund_money;
    }

    public List<ProgressInfoBean> getList() {
        return list;
    }

    /**
     * Adds nothing, so a step carries exactly the fields of RefundLogBean.
     */
    public static class ProgressInfoBean extends CustomOrderRefundDetailsEntity.RefundLogBean {
    }
}
