/*
 * Maps each fan order onto the shared order row of LiveOrderSaleListAdapter, with a settle label
 * in place of the order's state.
 */
package com.drasavio.ui.liveOrder.adapter;

import android.content.Context;

import com.commonlib.util.StringUtils;
import com.commonlib.widget.RecyclerViewBaseAdapter;
import com.commonlib.widget.ViewHolder;
import com.drasavio.R;
import com.drasavio.entity.customShop.CustomFansOrderListEntity;

import java.util.List;

/**
 * Rows of the fans' custom shop orders (item_order_list): number, settle status, the fan and goods, the
 * amount and the user's commission.
 */
public class CustomFansOrderListAdapter extends RecyclerViewBaseAdapter<CustomFansOrderListEntity.FansOrderInfoBean> {

    public CustomFansOrderListAdapter(Context context, List<CustomFansOrderListEntity.FansOrderInfoBean> list) {
        super(context, R.layout.item_order_list, list);
    }

    @Override
    public void convert(ViewHolder holder, CustomFansOrderListEntity.FansOrderInfoBean order) {
        // Status 1 reads settled and 0 unsettled; any other value, such as 2 or -1, reads expired.
        String state = order.getStatus() == 1 ? "已结算" : order.getStatus() == 0 ? "未结算" : "已失效";
        // The fan and the goods are joined by a full-width colon, and the commission follows the
        // amount on the same text.
        LiveOrderSaleListAdapter.row(holder, order.getOrder_sn(), state, StringUtils.getNonNullString(order.getNickname()) + "：" + StringUtils.getNonNullString(order.getGoods_name()),
                "￥" + StringUtils.getNonNullString(order.getOrder_amount()) + "  佣金￥" + StringUtils.getNonNullString(order.getCommission()));
    }
}
