/*
 * Refund detail screen that extends NewBaseRefundDetailActivity with a list of refund progress
 * logs and labels the inherited action button "取消退款". bindRefundData replaces a missing goods
 * part, refund part or log list with an empty one, so showGoodsInfo, showRefundInfo and the
 * adapter never receive null. It then replaces the list contents with the new logs. The countdown
 * keeps the base styling, with its text colour switched to red.
 */
package com.drasavio.ui.liveOrder.newRefund;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.commonlib.widget.TimeCountDownButton2;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.customShop.NewRefundOrderEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：退款详情
 */
public class NewRefundDetailActivity extends NewBaseRefundDetailActivity {


    @BindView(R.id.refund_progress_recyclerView)
    RecyclerView refundProgressRecyclerView;

    NewRefundDetailListAdapter progressAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_refund_detail;
    }

  int progressCode = 288;

    @Override
    protected void initView() {
        super.initView();
        refundProgressRecyclerView.setLayoutManager(new LinearLayoutManager( mContext));
        // The list starts empty; bindRefundData fills it through setNewData.
        progressAdapter = new NewRefundDetailListAdapter(new ArrayList<>());
        refundProgressRecyclerView.setAdapter(progressAdapter);
        actionButton.setText("取消退款");

        WQPluginUtil.invoke();
    }

    @Override
    protected void initData() {
        WQPluginUtil.invoke();
    }

    @Override
    protected void bindRefundData(NewRefundOrderEntity refundOrder) {
        NewRefundOrderEntity.OrderGoodsBean goodsBean = refundOrder.getOrder_goods();
        // A missing goods or refund part becomes an empty bean, so the show methods can read
        // fields without null checks.
        if (goodsBean == null) {
            goodsBean = new NewRefundOrderEntity.OrderGoodsBean();
        }
        NewRefundOrderEntity.RefundBean refundBean = refundOrder.getRefund();
        if (refundBean == null) {
            refundBean = new NewRefundOrderEntity.RefundBean();
        }
        showGoodsInfo(goodsBean, refundBean);
        showRefundInfo(goodsBean, refundBean);
        List<NewRefundOrderEntity.RefundLogBean> refundLogBeans = refundOrder.getRefund_log();
        if (refundLogBeans == null) {
            refundLogBeans = new ArrayList<>();
        }
        // Replaces the previous log entries instead of appending, so rebinding does not duplicate
        // rows.
        progressAdapter.setNewData(refundLogBeans);
        WQPluginUtil.invoke();
    }

    @Override
    protected void initCountDownStyle(TimeCountDownButton2 counDown) {
        // Applies the base style first, then sets only the text colour to red.
        super.initCountDownStyle(counDown);
        counDown.setTextColor(ContextCompat.getColor(mContext, R.color.text_red));
    }
}
