/*
 * Shows the refund details of one order, identified by the order_id intent extra. On startup two
 * independent requests run. One fetches refund data and fills the status text, countdown, seller
 * return address, refund agreement, reason, time, amount and the first goods item. The other
 * fetches the order itself and keeps it in orderInfo for the buttons that open follow-up screens.
 * The refund status code decides which action buttons are visible, and when a pending request's
 * countdown ends the refund data is fetched again so the screen shows the new state.
 */
package com.drasavio.ui.liveOrder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlib.BaseActivity;
import com.commonlib.image.ImageLoader;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.DateUtils;
import com.commonlib.util.String2SpannableStringUtil;
import com.commonlib.util.StringUtils;
import com.commonlib.util.ToastUtils;
import com.commonlib.widget.TimeCountDownButton2;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.customShop.OrderGoodsInfoEntity;
import com.drasavio.entity.liveOrder.AliOrderInfoEntity;
import com.drasavio.entity.liveOrder.AliOrderRefundInfoEntity;
import com.drasavio.manager.MeiqiaManager;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;

import java.util.List;

public class RefundDetailsActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    int defaultHeight = 288;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_details;
    }

    /**
     * Countdown for a pending refund request; hidden when the server reports no timeout, and only
     * driven while the status is 1.
     */
    @BindView(R.id.order_state_tip)
    TimeCountDownButton2 order_state_tip;
    @BindView(R.id.order_refund_state)
    TextView order_refund_state;
    @BindView(R.id.address_name)
    TextView address_name;
    @BindView(R.id.address_info)
    TextView address_info;
    @BindView(R.id.address_phone)
    TextView address_phone;
    /**
     * Bottom button bar, shown only when the refund status is -1 (refund failed).
     */
    @BindView(R.id.layout_bottom_bt)
    View layout_bottom_bt;
    @BindView(R.id.layout_seller_address)
    View layout_seller_address;
    @BindView(R.id.goto_cancel_refund)
    TextView goto_cancel_refund;
    @BindView(R.id.order_goods_pic)
    ImageView order_goods_pic;
    @BindView(R.id.order_goods_title)
    TextView order_goods_title;
    @BindView(R.id.order_goods_model)
    TextView order_goods_model;
    @BindView(R.id.order_goods_price)
    TextView order_goods_price;
    @BindView(R.id.order_goods_num)
    TextView order_goods_num;

    @BindView(R.id.order_refund_agreement)
    TextView order_refund_agreement;
    @BindView(R.id.order_refund_reason)
    TextView order_refund_reason;
    @BindView(R.id.order_refund_apply_time)
    TextView order_refund_apply_time;
    @BindView(R.id.order_refund_money)
    TextView order_refund_money;
    @BindView(R.id.order_refund_No)
    TextView order_refund_No;

    @BindView(R.id.order_refund_goods_num)
    TextView order_refund_goods_num;
    @BindView(R.id.goto_look_refund_progess)
    TextView goto_look_refund_progess;
    @BindView(R.id.goto_submit_apply_again)
    TextView goto_submit_apply_again;
    @BindView(R.id.goto_request_service)
    TextView goto_request_service;
    @BindView(R.id.goto_fill_logistics)
    TextView goto_fill_logistics;

    /**
     * Read from the intent in initView before either request is sent, since both requests use it.
     */
    String orderId;
    String goodsId;
    /**
     * Stays null until loadOrderDetail succeeds; buttons that pass it on will pass null if tapped
     * before then or after a failed request.
     */
    AliOrderInfoEntity orderInfo;


    @OnClick({
            R.id.goto_cancel_refund,
            R.id.goto_request_service,
            R.id.goto_submit_apply_again,
            R.id.goto_fill_logistics,
            R.id.goto_look_refund_progess,
            R.id.goto_kefu_service})

    public void onViewClicked(View view) {
        // Routes each bound button; the two buttons that open other screens with orderInfo depend
        // on the order detail request having returned.
        switch (view.getId()) {
            case R.id.goto_cancel_refund://撤销退货/退款申请
                ToastUtils.showToast(mContext, "撤销退款申请");
                break;

            case R.id.goto_request_service://申请平台客服介入
                ToastUtils.showToast(mContext, "打开客服页面");
                break;

            case R.id.goto_submit_apply_again://重新发起申请
                PageManager.startApplyRefundAgain(mContext, orderInfo);
                break;

            case R.id.goto_look_refund_progess://查看退款进度
                PageManager.startRefundProgress(mContext, orderId, 1);
                break;

            case R.id.goto_fill_logistics://提交退货物流信息
                PageManager.startFillRefundLogistics(mContext, orderId, orderInfo);
                break;

            case R.id.goto_kefu_service:
                MeiqiaManager.getInstance(mContext).openChat();
                break;

        }
    }

    @Override
    protected void initView() {
        setStatusBar(3);
        titleBar.setTitleWhiteTextStyle(true);
        titleBar.setTitle("退款详情");

        titleBar.setFinishActivity(this);
        // Must be set before the two loads below, because both send orderId to the server.
        orderId = StringUtils.nonNull(getIntent().getStringExtra("order_id"));
        // Both requests start at once without waiting for each other, so their callbacks may
        // arrive in either order; the refund views never read orderInfo, so the order does not
        // matter to them.
        loadRefundDetail();
        loadOrderDetail();
        WQPluginUtil.invoke();
    }

    @Override
    protected void initData() {
        WQPluginUtil.invoke();
    }

    /**
     * 获取退货退款数据
     */
    private void loadRefundDetail() {
        RequestManager.alibbQueryRefundDetail(orderId,
                new SimpleHttpCallback<AliOrderRefundInfoEntity>(mContext) {
                    @Override
                    public void success(AliOrderRefundInfoEntity entity) {
                        super.success(entity);
                        //0 未申请  1 申请中  2:已拒绝 待修改  3 待买家退货 4：待卖家收货确认 5：退款成功
                        showRefundState(entity);

                        //售后地址展示
                        if (TextUtils.isEmpty(entity.getSellerRealName())) {
                            layout_seller_address.setVisibility(View.GONE);
                        } else {
                            layout_seller_address.setVisibility(View.VISIBLE);
                            address_name.setText(StringUtils.nonNull(entity.getSellerRealName()));
                            address_phone.setText(StringUtils.nonNull(entity.getSellerMobile()));
                            address_info.setText(StringUtils.nonNull(entity.getSellerReceiveAddress()));
                        }

                        //退款协议
                        if (TextUtils.isEmpty(entity.getAssuranceInfo())) {
                            order_refund_agreement.setVisibility(View.GONE);
                        } else {
                            order_refund_agreement.setVisibility(View.VISIBLE);
                            order_refund_agreement.setText(entity.getAssuranceInfo());
                        }

                        order_refund_reason.setText(StringUtils.nonNull(entity.getApplyReason()));
                        order_refund_apply_time.setText(DateUtils.formatTime(entity.getApply_time()));
                        order_refund_money.setText(String2SpannableStringUtil.formatMoney(entity.getRefund_money()));
                        order_refund_No.setText(StringUtils.nonNull("" + entity.getId()));
                        // The refund count always shows 1, whatever the goods list contains.
                        order_refund_goods_num.setText(StringUtils.nonNull("1"));

                        // Only the first goods entry is displayed; an empty or missing list leaves
                        // the goods views as they were.
                        showGoodsInfo(entity.getGoods_list());

                    }

                    @Override
                    public void error(int code, String msg) {
                        super.error(code, msg);
                    }
                });
        WQPluginUtil.invoke();
    }

    /**
     * Only stores the result for later button taps; no view is updated here.
     */
    private void loadOrderDetail() {
        RequestManager.alibbOrderDetail(orderId, new SimpleHttpCallback<AliOrderInfoEntity>(mContext) {
            @Override
            public void success(AliOrderInfoEntity entity) {
                super.success(entity);
                orderInfo = entity;

            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
            }
        });
        WQPluginUtil.invoke();
    }


    /**
     * A leaveTime of 0 means there is no timeout, so the tip is hidden instead of showing a zero
     * countdown.
     */
    private void startCountDown(long leaveTime, String pre, String end) {
        //退款超时时间
        if (leaveTime == 0) {
            order_state_tip.setVisibility(View.GONE);
            return;
        }
        order_state_tip.start(leaveTime, pre, end);
        // When time runs out the refund data is reloaded, which calls showRefundState again; if
        // the status is still 1, a new countdown starts with the fresh timeout.
        order_state_tip.setOnPresellFinishListener(new TimeCountDownButton2.OnTimeFinishListener() {
            @Override
            public void onTimeFinish() {
                loadRefundDetail();
            }
        });
        WQPluginUtil.invoke();
    }

    private void showRefundState(AliOrderRefundInfoEntity entity) {
        //0 未申请  1 申请中  2:已拒绝 待修改  3 待买家退货 4：待卖家收货确认 5：退款成功
        int status = entity.getRefund_status();
        // Reset first so that only statuses 4 and 5 end up showing the progress button.
        goto_look_refund_progess.setVisibility(View.GONE);

        // Status 0 hides the buttons but leaves the status text unchanged; codes outside -1 to 5
        // match no branch and change nothing beyond the reset above.
        if (status == 0) {//未申请状态
            goto_cancel_refund.setVisibility(View.GONE);
            goto_fill_logistics.setVisibility(View.GONE);
            layout_bottom_bt.setVisibility(View.GONE);
        } else if (status == 1) {//申请中 正在申请退款
            order_refund_state.setText("退款中，等待卖家同意");
            // Only this status starts the countdown, with "remaining" before the time and "auto
            // confirm" after it.
            startCountDown(entity.getRefund_time_out(), "剩余", "自动确认");
            goto_cancel_refund.setVisibility(View.GONE);
            goto_fill_logistics.setVisibility(View.GONE);
            layout_bottom_bt.setVisibility(View.GONE);
        } else if (status == 2) {//已拒绝 待修改
            order_refund_state.setText("退款中，等待买家修改");
            goto_cancel_refund.setVisibility(View.GONE);
            goto_fill_logistics.setVisibility(View.GONE);
            layout_bottom_bt.setVisibility(View.GONE);
        } else if (status == 3) {//待买家退货
            order_refund_state.setText("退款中，等待买家退货");
            goto_cancel_refund.setVisibility(View.GONE);
            // Filling in return logistics is offered only while the buyer must send the goods
            // back.
            goto_fill_logistics.setVisibility(View.VISIBLE);
            layout_bottom_bt.setVisibility(View.GONE);
        } else if (status == 4) {///待卖家收货确认
            order_refund_state.setText("退款中，等待卖家确认收货");
            goto_cancel_refund.setVisibility(View.GONE);
            goto_fill_logistics.setVisibility(View.GONE);
            goto_look_refund_progess.setVisibility(View.VISIBLE);
            layout_bottom_bt.setVisibility(View.GONE);
        } else if (status == 5) {//退款成功
            order_refund_state.setText("退款成功");
            goto_cancel_refund.setVisibility(View.GONE);
            goto_fill_logistics.setVisibility(View.GONE);
            layout_bottom_bt.setVisibility(View.GONE);
            goto_look_refund_progess.setVisibility(View.VISIBLE);
        } else if (status == -1) {//退款失败
            order_refund_state.setText("退款失败");
            goto_cancel_refund.setVisibility(View.GONE);
            goto_fill_logistics.setVisibility(View.GONE);
            // The bottom bar appears only after a failed refund, in no other status.
            layout_bottom_bt.setVisibility(View.VISIBLE);
        }
        WQPluginUtil.invoke();

    }

    private void showGoodsInfo(List<OrderGoodsInfoEntity> list) {
        if (list != null && list.size() > 0) {
            // Its goods id is kept in goodsId.
            OrderGoodsInfoEntity orderDetailsEntity = list.get(0);
            goodsId = orderDetailsEntity.getGoods_id();
            // Loads the goods picture with rounded corners of radius 5, showing the default
            // picture while loading or on failure.
            ImageLoader.loadRoundImage(mContext,
                    order_goods_pic,
                    orderDetailsEntity.getGoods_img(),
                    5,
                    R.drawable.ic_pic_default);
            order_goods_title.setText(StringUtils.nonNull(orderDetailsEntity.getGoods_name()));
            order_goods_model.setText(StringUtils.nonNull(orderDetailsEntity.getSku_name()));
            order_goods_price.setText(String2SpannableStringUtil.formatMoney(orderDetailsEntity.getUnit_price()));
            order_goods_num.setText(StringUtils.nonNull("X" + orderDetailsEntity.getBuy_num()));
            // Price and quantity are filled in but then hidden, so setting their text has no
            // visible effect.
            order_goods_num.setVisibility(View.GONE);
            order_goods_price.setVisibility(View.GONE);
        }
        WQPluginUtil.invoke();
    }

}
