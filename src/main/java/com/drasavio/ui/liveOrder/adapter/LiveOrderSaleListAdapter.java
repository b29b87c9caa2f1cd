package com.drasavio.ui.liveOrder.adapter;

import android.content.Context;

import com.commonlib.util.StringUtils;
import com.commonlib.widget.RecyclerViewBaseAdapter;
import com.commonlib.widget.ViewHolder;
import com.drasavio.R;
import com.drasavio.entity.liveOrder.AliOrderListEntity;

import java.util.List;

/**
 * Rows of live goods orders (item_order_list): the order number, its state, the goods and the amount,
 * the amount hidden while amounts are switched off.
 */
public class LiveOrderSaleListAdapter extends RecyclerViewBaseAdapter<AliOrderListEntity.AliOrderInfoBean> {

    /**
     * Indexed by order_status + 1, so status -1 takes the first entry and 4 the last.
     */
    private static final String[] STATES = {"订单已关闭", "待付款", "待发货", "待收货", "已收货", "交易完成"};

    private boolean moneyVisible = true;

    public LiveOrderSaleListAdapter(Context context, List<AliOrderListEntity.AliOrderInfoBean> list) {
        super(context, R.layout.item_order_list, list);
    }

    public void setMoneyVisible(boolean visible) {
        moneyVisible = visible;
        // Redraws every row so all amounts switch at once.
        notifyDataSetChanged();
    }

    /** The order's state as its detail page tells it. */
    protected String state(AliOrderListEntity.AliOrderInfoBean order) {
        // Example: order_status 1 gives index 2, "待发货"; -2 or 5 fall outside and give an empty
        // state.
        int status = order.getOrder_status() + 1;
        return status >= 0 && status < STATES.length ? STATES[status] : "";
    }

    @Override
    public void convert(ViewHolder holder, AliOrderListEntity.AliOrderInfoBean order) {
        String goods = order.getGoods_list() == null || order.getGoods_list().isEmpty() ? ""
                : order.getGoods_list().get(0).getGoods_name();
        // Only the first goods' name shows; an order with a null or empty goods list shows none.
        row(holder, order.getOrder_sn(), state(order), goods, moneyVisible ? "￥" + StringUtils.getNonNullString(order.getOrder_amount()) : "￥****");
    }

    /** Fills a row of item_order_list. */
    public static void row(ViewHolder holder, String orderSn, String state, String goods, String amount) {
        holder.setText(R.id.order_sn, "订单号：" + StringUtils.getNonNullString(orderSn));
        holder.setText(R.id.order_state, state);
        holder.setText(R.id.goods_name, StringUtils.getNonNullString(goods));
        holder.setText(R.id.order_amount, amount);
    }
}
