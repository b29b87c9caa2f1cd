package com.drasavio.ui.liveOrder.newRefund;

import android.content.Context;
import android.content.Intent;

import com.chad.library.adapter.base.BaseViewHolder;
import com.drasavio.R;
import com.drasavio.entity.customShop.OrderGoodsInfoEntity;
import com.drasavio.ui.liveOrder.adapter.OrderGoodsListAdapter;

import java.util.List;

/**
 * The goods lines of a custom shop order on its new-style detail page. Once the order is paid and not
 * finished (states 1 to 3), each line has its own refund entry: with no refund yet it opens the choice
 * of refund service (with the order's state, which decides the choices); with one it shows where the
 * refund stands and opens its page (type 2, goods sent back: the return page). The order's kind (2 shop,
 * 3 live) is not used here.
 */
public class NewOrderListGoodsListAdapter extends OrderGoodsListAdapter {

    /**
     * Indexed by refund_status + 1: -1 (failed) takes the first entry, 5 (succeeded) the last, and
     * 0 means no refund yet.
     */
    private static final String[] REFUND_STATES = {"退款失败", "申请售后", "退款中", "待修改", "待退货", "待确认", "退款成功"};

    private final int orderStatus;
    private final String orderId;

    public NewOrderListGoodsListAdapter(Context context, List<OrderGoodsInfoEntity> goods, int orderType, int orderStatus, String orderId) {
        super(context, goods);
        this.orderStatus = orderStatus;
        this.orderId = orderId;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderGoodsInfoEntity item) {
        super.convert(helper, item);
        int refundStatus = item.getRefund_status();
        // Both ranges are checked before indexing, so a refund status outside -1 to 5 hides the
        // entry instead of reading past REFUND_STATES.
        boolean shown = orderStatus >= 1 && orderStatus <= 3 && refundStatus >= -1 && refundStatus <= 5;
        helper.setGone(R.id.order_goods_refund, shown);
        if (!shown) {
            return;
        }
        // Example: refund_status 2 gives index 3, "待修改".
        helper.setText(R.id.order_goods_refund, REFUND_STATES[refundStatus + 1]);
        helper.getView(R.id.order_goods_refund).setOnClickListener(v -> {
            Intent intent;
            // 0 is no refund yet: choose a service, with the order's state deciding the choices.
            if (refundStatus == 0) {
                intent = new Intent(mContext, NewOrderChooseServiceActivity.class).putExtra("order_info", item)
                        .putExtra("order_status", orderStatus);
            } else {
                // Refund type 2 (goods sent back) opens the return page; every other type opens
                // the refund page.
                intent = new Intent(mContext, item.getRefund_type() == 2 ? NewRefundGoodsDetailActivity.class : NewRefundDetailActivity.class)
                        .putExtra("order_id", orderId).putExtra("order_goods_id", item.getId());
            }
            mContext.startActivity(intent);
        });
    }
}
