/*
 * Shows the refund progress of one custom-shop order, whose id comes from the "order_id" intent
 * extra and is sent with every request here. loadRefundDetail fetches the refund detail and fills
 * the order number, status text, tips, reject reason, action buttons and refund log list. The
 * actions start three flows. Re-apply opens the refund edit page and closes this screen. Cancel
 * withdraws the application, broadcasts "order_has_change" and closes. Platform intervention sends
 * a request, broadcasts the same event and reloads the detail so the view shows the new state.
 */
package com.drasavio.ui.liveOrder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlib.BaseActivity;
import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.manager.EventBusManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.StringUtils;
import com.commonlib.util.ToastUtils;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.customShop.CustomOrderRefundDetailsEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.live.adapter.CustomRefundProgessAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义商城的退款进度
 */
public class RefundProgessCustomActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.order_No)
    TextView order_No;
    @BindView(R.id.order_refund_state)
    TextView order_refund_state;
    @BindView(R.id.order_refund_details)
    TextView order_refund_details;
    @BindView(R.id.order_reject_reason)
    TextView order_reject_reason;
    @BindView(R.id.order_third_in)
    TextView order_third_in;

    @BindView(R.id.layout_order_refund_details)
    View layout_order_refund_details;
    @BindView(R.id.layout_button_root)
    View layout_button_root;
    @BindView(R.id.layout_reject_reason)
    View layout_reject_reason;
    @BindView(R.id.order_cancle_refund)
    View order_cancle_refund;
    @BindView(R.id.order_again_refund)
    View order_again_refund;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created in initView before loadRefundDetail runs, so the detail callback can always hand it
     * the log list.
     */
    CustomRefundProgessAdapter adapter;


    /**
     * Only the first list the adapter shows; each loaded detail passes its own log list to
     * setNewData instead of filling this one.
     */
    List<CustomOrderRefundDetailsEntity.RefundLogBean> refundLogs=new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_progess;
    }


    int requestCode = 0x120;


    String orderId;

    @Override
    protected void initView() {
        setStatusBar(3);
        titleBar.setTitleWhiteTextStyle(false);
        titleBar.setTitle("退款进度");
        titleBar.setFinishActivity(this);

        // StringUtils.getNonNullString turns a missing extra into the value every request below sends, so orderId
        // is set before any request is made.
        orderId = StringUtils.getNonNullString(getIntent().getStringExtra("order_id"));


        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        // The adapter and layout manager are set up before the first request, because the success
        // callback calls adapter.setNewData.
        adapter = new CustomRefundProgessAdapter(mContext, refundLogs);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        loadRefundDetail();
        WQPluginUtil.a();

    }

    @Override
    protected void initData() {
        WQPluginUtil.a();
    }


    @OnClick({R.id.order_again_refund, R.id.order_cancle_refund})
    public void onViewClicked(View view) {
        // Re-apply opens the refund edit page for this order with the flag set to true, then
        // finishes this screen so going back from the edit page does not return here.
        int viewId = view.getId();
        if (viewId == R.id.order_again_refund) {
            PageManager.startEditApplyRefundCustom(mContext, orderId, true);
            finish();

        } else if (viewId == R.id.order_cancle_refund) {
            cancelRefund();
        }
    }


    /**
     * 撤回退款申请
     */
    private void cancelRefund() {
        // The progress dialog is dismissed in both success and error, so each tap gets exactly one
        // dialog cycle.
        showProgressDialog();

        RequestManager.customCancelRefundApply(
                orderId,
                new SimpleHttpCallback<BaseEntity>(mContext) {
                    @Override
                    public void success(BaseEntity entity) {
                        super.success(entity);
                        dismissProgressDialog();
                        ToastUtils.showToast(mContext, "申请已取消");
                        // The "order_has_change" event lets other screens subscribed to
                        // EventBusManager refresh before this screen closes.
                        EventBusManager.getInstance().post(new EventBusBean("order_has_change"));

                        finish();
                    }

                    @Override
                    public void error(int type, String message) {
                        super.error(type, message);
                        dismissProgressDialog();
                        ToastUtils.showToast(mContext, message);
                    }
                });
        WQPluginUtil.a();
    }


    /**
     * Only reached from the order_third_in click when the shown detail has third_in 0.
     */
    private void applyThirdIn() {
        showProgressDialog();

        RequestManager.customRefundOrderUp(
                orderId,
                new SimpleHttpCallback<BaseEntity>(mContext) {
                    @Override
                    public void success(BaseEntity entity) {

                        super.success(entity);
                        dismissProgressDialog();
                        ToastUtils.showToast(mContext, "平台已介入");
                        EventBusManager.getInstance().post(new EventBusBean("order_has_change"));
                        // Reloading swaps in a new detail, so the label and the click listener on
                        // order_third_in are rebuilt from the updated third_in value.
                        loadRefundDetail();
                    }

                    @Override
                    public void error(int type, String message) {
                        super.error(type, message);
                        dismissProgressDialog();
                        ToastUtils.showToast(mContext, message);
                    }
                });
        WQPluginUtil.a();
    }


    /**
     * No progress dialog is shown here, and this method is called both on first open and after a
     * successful intervention request.
     */
    private void loadRefundDetail() {

        RequestManager.customQueryRefundDetail(
                orderId,
                new SimpleHttpCallback(mContext) {
                    @Override
                    public void success(BaseEntity entity) {
                        // The raw callback gets a BaseEntity, which is cast on the assumption that
                        // this request's response parses as CustomOrderRefundDetailsEntity.
                        showRefundDetail((CustomOrderRefundDetailsEntity) entity);
                    }

                    public void showRefundDetail(CustomOrderRefundDetailsEntity detail) {
                        super.success(detail);

                        //初始化view
                        order_No.setText(StringUtils.getNonNullString(detail.getOrder_no()));
                        order_refund_state.setText(StringUtils.getNonNullString(detail.getRefund_status_text()));
                        // A missing refund block is replaced by an empty bean, so the tips check
                        // below hides the tips row instead of failing on null.
                        CustomOrderRefundDetailsEntity.RefundBean refundBean = detail.getRefund();
                        if (refundBean == null) {
                            refundBean = new CustomOrderRefundDetailsEntity.RefundBean();
                        }

                        if (TextUtils.isEmpty(refundBean.getRefund_tips())) {
                            layout_order_refund_details.setVisibility(View.GONE);
                        } else {
                            order_refund_details.setText(refundBean.getRefund_tips());
                            layout_order_refund_details.setVisibility(View.VISIBLE);
                        }


                        // Status decides the buttons: 5 hides both, -1 shows only re-apply, and
                        // any other value shows only cancel. For example, status 2 shows cancel,
                        // and it also shows the reject reason if one is present.
                        int refund_status = detail.getRefund_status() ;

                        if (refund_status == 5) {

                            order_cancle_refund.setVisibility(View.GONE);
                            order_again_refund.setVisibility(View.GONE);
                        } else if (refund_status == -1) {
                            //重新申请
                            order_cancle_refund.setVisibility(View.GONE);
                            order_again_refund.setVisibility(View.VISIBLE);

                        } else {
                            //取消申请
                            order_cancle_refund.setVisibility(View.VISIBLE);
                            order_again_refund.setVisibility(View.GONE);

                        }

                        //拒绝退款原因

                        if ((refund_status == 2 || refund_status == -1)

                                && (!TextUtils.isEmpty(detail.getReject_reason()))) {
                            // The reason shows only for status 2 or -1 with non-empty text.
                            // Otherwise the row is hidden, so a reason from an earlier load does
                            // not stay on screen after a reload.
                            order_reject_reason.setText(detail.getReject_reason());
                            layout_reject_reason.setVisibility(View.VISIBLE);
                        } else {
                            layout_reject_reason.setVisibility(View.GONE);
                        }

                        if (refund_status == -1) {
                            // The button row is shown only for status -1; for every other status
                            // it is hidden.
                            layout_button_root.setVisibility(View.VISIBLE);

                            // third_in 1 shows the "already intervened" label, and any other value
                            // shows the "request intervention" label.
                            if (detail.getThird_in() == 1) {
                                order_third_in.setText("平台已介入");
                            } else {
                                order_third_in.setText("平台介入");
                            }
                            // The listener reads third_in from this response's detail at click
                            // time. Only 0 sends the request; any other value just shows the wait
                            // message.
                            order_third_in.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (detail.getThird_in() == 0) {
                                        //发起申请
                                        applyThirdIn();
                                    } else {
                                        ToastUtils.showToast(mContext, "平台已介入，请耐心等待~");
                                    }
                                }
                            });

                        } else {
                            layout_button_root.setVisibility(View.GONE);

                        }


                        // A null log list is turned into an empty list, so setNewData clears log
                        // entries left from a previous load.
                        List<CustomOrderRefundDetailsEntity.RefundLogBean> logBeanList = detail.getRefund_log();
                        if (logBeanList==null){
                            logBeanList =new ArrayList<>();
                        }

                        adapter.setNewData(logBeanList);
                    }

                    @Override
                    public void error(int type, String message) {
                        // On failure only the base callback runs, so the views keep whatever the
                        // last successful load put there.
                        super.error(type, message);
                    }
                });
        WQPluginUtil.a();

    }


}
