package com.drasavio.ui.zongdai;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlib.util.StringUtils;
import com.drasavio.R;
import com.drasavio.entity.zongdai.AgentOrderEntity;

import java.util.List;

/**
 * The team's orders (item_agent_order): the goods, the order number (tapped: copied), state, time,
 * payment and commission; the goods, the number and "提成明细" are tappable, and a tap on the rest of
 * the row is told to the {@link OnRecyclerClickListener}.
 */
public class AgentOrderListAdapter extends BaseQuickAdapter<AgentOrderEntity.ListBean, BaseViewHolder> {

    /** Told the order whose row was tapped. */
    public interface OnRecyclerClickListener {
        void onItemClick(AgentOrderEntity.ListBean itemBean);
    }

    /**
     * This stays null until set; row taps before then do nothing.
     */
    private OnRecyclerClickListener listener;

    public AgentOrderListAdapter(List<AgentOrderEntity.ListBean> data) {
        super(R.layout.item_agent_order, data);
    }

    public void setOnRecyclerClickListener(OnRecyclerClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AgentOrderEntity.ListBean item) {
        helper.setText(R.id.tv_title, StringUtils.getNonNullString(item.getTitle()));
        // The label is prefixed here, e.g. "订单号 123".
        helper.setText(R.id.tv_order_id, "订单号 " + StringUtils.getNonNullString(item.getOrder_sn()));
        // State, time and payment share one line, e.g. "已付款  2020-01-01  付款 ¥9.9".
        helper.setText(R.id.tv_desc, StringUtils.getNonNullString(item.getState_text()) + "  " + StringUtils.getNonNullString(item.getCreate_time())
                + "  付款 ¥" + StringUtils.getNonNullString(item.getPay_price()));
        helper.setText(R.id.tv_value, "佣金 ¥" + StringUtils.getNonNullString(item.getCommission()));
        // These three views report to the child-click listener, not to OnRecyclerClickListener.
        helper.addOnClickListener(R.id.ll_goods, R.id.tv_order_id, R.id.tv_push_money_detail);
        // A new listener is set on each bind, capturing this row's current order. It takes the
        // place of any click listener already on the row view.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still gets the tap.
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
    }
}
