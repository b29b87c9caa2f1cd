package com.drasavio.ui.liveOrder.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.commonlib.widget.ViewHolder;
import com.drasavio.R;
import com.drasavio.entity.liveOrder.AliOrderListEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.ui.liveOrder.OrderDetailsCustomActivity;

import java.util.List;

/**
 * Rows of the user's own orders: as the sale rows, with the actions of the order's state (unpaid: cancel
 * and pay; shipped: confirm received; closed, received or done: delete) told to the page; a tap on a row
 * opens the order's detail: a custom shop order's (order_layer 3) in the custom shop's detail page, the old
 * style page that is the live detail's twin for that layer.
 */
public class LiveOrderMineListAdapter extends LiveOrderSaleListAdapter {

    private OnOrderButtonListener listener;

    /** Told the action tapped on an order. */
    public interface OnOrderButtonListener {
        void onPay(String orderId, int order_layer);

        void onConfirm(String orderId, int order_layer);

        void onCancel(String orderId, int order_layer);

        void onDelete(String orderId, int order_layer);
    }

    public LiveOrderMineListAdapter(Context context, List<AliOrderListEntity.AliOrderInfoBean> list) {
        super(context, list);
    }

    public void setOnOrderButtonListener(OnOrderButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder holder, final AliOrderListEntity.AliOrderInfoBean order) {
        // Fills the shared fields first; the buttons and the row tap below belong to this list
        // only.
        super.convert(holder, order);
        final String id = order.getId();
        final int layer = order.getOrder_layer();
        int status = order.getOrder_status();
        // Statuses as in the sale list: 0 unpaid, 2 shipped. -1 closed, 3 received and 4 done may
        // be deleted.
        button(holder, R.id.order_cancel, status == 0, v -> listener.onCancel(id, layer));
        button(holder, R.id.order_pay, status == 0, v -> listener.onPay(id, layer));
        button(holder, R.id.order_confirm, status == 2, v -> listener.onConfirm(id, layer));
        button(holder, R.id.order_delete, status == -1 || status == 3 || status == 4, v -> listener.onDelete(id, layer));
        // Custom shop orders (layer 3) open their own detail page; every other layer opens the
        // live detail.
        holder.setOnClickListener(v -> {
            if (layer == 3) {
                context.startActivity(new Intent(context, OrderDetailsCustomActivity.class).putExtra("order_id", id));
            } else {
                PageManager.openLiveOrderDetailPage(context, id);
            }
        });
    }

    /**
     * Sets visibility and click on every bind, since reused rows would otherwise keep another
     * order's buttons.
     */
    private void button(ViewHolder holder, int id, boolean shown, View.OnClickListener click) {
        View button = holder.getView(id);
        button.setVisibility(shown ? View.VISIBLE : View.GONE);
        // With no listener at bind time the buttons show but do nothing. Set the listener before
        // the list binds, or refresh the list after.
        button.setOnClickListener(listener == null ? null : click);
    }
}
