package com.drasavio.ui.liveOrder.newRefund;

import android.content.Context;

import com.drasavio.entity.customShop.OrderGoodsInfoEntity;
import com.drasavio.ui.liveOrder.adapter.OrderGoodsListAdapter;

import java.util.List;

/**
 * The goods lines of a custom shop order on its new-style detail page. The order's kind (2 shop,
 * 3 live), state and id are handed in for the goods' own refund entries, which belong to the
 * refund pages and are not on these lines.
 */
public class NewOrderListGoodsListAdapter extends OrderGoodsListAdapter {

    public NewOrderListGoodsListAdapter(Context context, List<OrderGoodsInfoEntity> goods, int orderType, int orderStatus, String orderId) {
        super(context, goods);
    }
}
