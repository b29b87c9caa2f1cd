package com.drasavio.ui.liveOrder.newRefund;

import android.content.Context;

import com.commonlib.util.StringUtils;
import com.commonlib.widget.RecyclerViewBaseAdapter;
import com.commonlib.widget.ViewHolder;
import com.drasavio.R;
import com.drasavio.entity.NewAfterSaleEntity;
import com.drasavio.ui.liveOrder.adapter.LiveOrderSaleListAdapter;

import java.util.List;

/**
 * Rows of after-sale requests (item_order_list): the order number, how far the request got, the goods
 * and the amount asked back.
 */
public class NewAfterSaleListAdapter extends RecyclerViewBaseAdapter<NewAfterSaleEntity.ListBean> {

    public NewAfterSaleListAdapter(Context context, List<NewAfterSaleEntity.ListBean> list) {
        super(context, R.layout.item_order_list, list);
    }

    @Override
    public void convert(ViewHolder holder, NewAfterSaleEntity.ListBean item) {
        // The state text is the server's as it comes, and the amount is the refund asked for, not
        // the order's.
        LiveOrderSaleListAdapter.row(holder, item.getOrder_sn(), item.getRefund_status_desc(), item.getGoods_name(),
                "退款￥" + StringUtils.getNonNullString(item.getRefund_amount()));
    }
}
