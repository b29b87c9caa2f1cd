/*
 * Shows the refund progress of one order whose id comes from the "order_id" extra. initView binds
 * the list to an adapter over an empty list and calls loadRefundProgress once. On success the
 * reply fills the order number, the refund state and a payment summary line, and the adapter's
 * rows are replaced with the returned progress steps.
 */
package com.drasavio.ui.liveOrder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlib.BaseActivity;
import com.commonlib.entity.BaseEntity;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.StringUtils;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.liveOrder.AliOrderRefundProgessEntity;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.live.adapter.RefundProgessAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 退款进度
 */
public class RefundProgessActivity extends BaseActivity {
    int refundCode = 288;
    String orderId;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.order_refund_state)
    TextView order_refund_state;
    @BindView(R.id.order_refund_details)
    TextView order_refund_details;
    @BindView(R.id.order_No)
    TextView order_No;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    RefundProgessAdapter adapter;
    /**
     * Starts empty so the adapter has a list to bind before the first reply arrives.
     */
    List<AliOrderRefundProgessEntity.ProgressInfoBean> progressList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_progess;
    }

    @Override
    protected void initView() {
        setStatusBar(3);
        titleBar.setTitleWhiteTextStyle(false);
        titleBar.setTitle("退款进度");
        titleBar.setFinishActivity(this);
        orderId = StringUtils.getNonNullString(getIntent().getStringExtra("order_id"));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new RefundProgessAdapter(mContext, progressList);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        loadRefundProgress();
        WQPluginUtil.a();
    }

    @Override
    protected void initData() {
        WQPluginUtil.a();
    }

    @OnClick({R.id.order_refund_details})
    public void onViewClicked(View view) {
        view.getId();
    }

    /**
     * 加载退款进度
     */
    private void loadRefundProgress() {
        // The callback has no type argument, so success casts the plain BaseEntity to
        // AliOrderRefundProgessEntity before use.
        RequestManager.alibbQueryRefundOperationList(orderId, new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity entity) {
                handleProgressSuccess((AliOrderRefundProgessEntity) entity);
            }

            public void handleProgressSuccess(AliOrderRefundProgessEntity entity) {
                super.success(entity);
                order_No.setText(StringUtils.getNonNullString(entity.getOrder_sn()));
                order_refund_state.setText(StringUtils.getNonNullString(entity.getRefund_text()));
                String payType = StringUtils.getNonNullString(entity.getPay_method_text());
                // With pay method text "X" and refund money 12.5 this reads "X：￥12.5  (1-3工作日到账)";
                // the money value is appended as the entity returns it.
                order_refund_details.setText(payType + "：￥" + entity.getRefund_money() + "  (1-3工作日到账)");
                List<AliOrderRefundProgessEntity.ProgressInfoBean> list = entity.getList();
                // A null step list is swapped for an empty one so the adapter is never handed
                // null.
                if (list == null) {
                    list = new ArrayList<>();
                }
                adapter.setNewData(list);
            }

            @Override
            public void error(int code, String msg) {
                // Errors get only SimpleHttpCallback's own handling; the list keeps whatever rows
                // it already had.
                super.error(code, msg);
            }
        });
        WQPluginUtil.a();
    }
}
