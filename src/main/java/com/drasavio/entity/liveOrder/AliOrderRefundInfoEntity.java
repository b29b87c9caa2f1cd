package com.drasavio.entity.liveOrder;

import com.commonlib.entity.BaseEntity;
import com.drasavio.entity.customShop.OrderGoodsInfoEntity;

import java.util.List;

/**
 * The refund of a live order: its state (0 none, 1 applied, 2 refused, 3 goods to send back, 4 sent back,
 * 5 refunded, -1 failed), the seconds left to the seller, the reason and money, the seller's return
 * address and the order's goods.
 */
public class AliOrderRefundInfoEntity extends BaseEntity {

    private String id;
    /**
     * -1 marks failure, so a failed refund is distinct from the unset 0 (none). Negative values
     * are real states, not absence.
     */
    private int refund_status;
    /**
     * Seconds left for the seller; it is a long, so convert it before showing it as a time.
     */
    private long refund_time_out;
    private String applyReason;
    private String apply_time;
    private String refund_money;
    private String assuranceInfo;
    private String sellerRealName;
    private String sellerMobile;
    private String sellerReceiveAddress;
    /**
     * Goods lines share OrderGoodsInfoEntity with the custom-shop orders.
     */
    private List<OrderGoodsInfoEntity> goods_list;

    public String getId() {
        return id;
    }

    public int getRefund_status() {
        return refund_status;
    }

    public long getRefund_time_out() {
        return refund_time_out;
    }

    public String getApplyReason() {
        return applyReason;
    }

    public String getApply_time() {
        return apply_time;
    }

    public String getRefund_money() {
        return refund_money;
    }

    public String getAssuranceInfo() {
        return assuranceInfo;
    }

    public String getSellerRealName() {
        return sellerRealName;
    }

    public String getSellerMobile() {
        return sellerMobile;
    }

    public String getSellerReceiveAddress() {
        return sellerReceiveAddress;
    }

    public List<OrderGoodsInfoEntity> getGoods_list() {
        return goods_list;
    }
}
