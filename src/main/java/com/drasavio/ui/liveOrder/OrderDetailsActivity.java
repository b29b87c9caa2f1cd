/*
 * Shows one order's details and the actions its state allows. initView reads the order id and
 * delivery id from the intent extras, then fires two independent requests, one for the order
 * detail and one for logistics. A successful detail response is stored in orderInfo and passed to
 * showOrderDetail. That method runs updateOrderView to choose the status text, the countdown and
 * the visible buttons, then fills the money, address, time and goods views. Cancel, pay, confirm
 * receipt, the end of a countdown and the bus events for order changes or pay results all reload
 * the detail, so the screen is rebuilt from a new server response each time. Deleting posts a
 * change event and closes the screen.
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
import com.commonlib.manager.DialogManager;
import com.commonlib.manager.EventBusManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.ClipBoardUtil;
import com.commonlib.util.DateUtils;
import com.commonlib.util.String2SpannableStringUtil;
import com.commonlib.util.StringUtils;
import com.commonlib.util.ToastUtils;
import com.commonlib.widget.ShipRefreshLayout;
import com.commonlib.widget.TimeCountDownButton2;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.customShop.OrderGoodsInfoEntity;
import com.drasavio.entity.liveOrder.AliOrderInfoEntity;
import com.drasavio.entity.liveOrder.LogisticsInfoEntity;
import com.drasavio.manager.MeiqiaManager;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.liveOrder.Utils.ShoppingCartUtils;
import com.drasavio.ui.liveOrder.adapter.OrderGoodsListAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单详情
 */
public class OrderDetailsActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.order_refund_state)
    TextView order_refund_state;
    @BindView(R.id.order_state_des)
    TextView order_state_des;
    @BindView(R.id.order_state_tip)
    TimeCountDownButton2 order_state_tip;
    @BindView(R.id.address_name)
    TextView address_name;
    @BindView(R.id.address_phone)
    TextView address_phone;
    @BindView(R.id.address_info)
    TextView address_info;
    @BindView(R.id.order_logistics_layout)
    View order_logistics_layout;
    @BindView(R.id.logistics_node)
    TextView logistics_node;
    @BindView(R.id.logistics_time)
    TextView logistics_time;
    @BindView(R.id.order_goods_recyclerView)
    RecyclerView order_goods_recyclerView;
    @BindView(R.id.order_total_money)
    TextView order_total_money;
    @BindView(R.id.order_remark)
    TextView order_remark;
    @BindView(R.id.order_No)
    TextView order_No;
    @BindView(R.id.order_deal_No)
    TextView order_deal_No;
    @BindView(R.id.order_create_time)
    TextView order_create_time;
    @BindView(R.id.order_pay_time)
    TextView order_pay_time;
    @BindView(R.id.order_need_pay_money)
    TextView order_need_pay_money;
    @BindView(R.id.order_need_pay_money_title)
    TextView order_need_pay_money_title;
    @BindView(R.id.order_goods_total_money)
    TextView order_goods_total_money;


    @BindView(R.id.order_freight)
    TextView order_freight;
    @BindView(R.id.layout_order_pay_time)
    View layout_order_pay_time;
    @BindView(R.id.order_shipments_time)
    TextView order_shipments_time;
    @BindView(R.id.layout_order_shipments_time)
    View layout_order_shipments_time;
    @BindView(R.id.layout_button_root)
    View layout_button_root;
    @BindView(R.id.order_goto_refund)
    TextView goto_refund;
    @BindView(R.id.order_afterSale)
    TextView order_afterSale;//售后维权
    @BindView(R.id.order_cancle_order)
    TextView cancle_order;//取消订单
    @BindView(R.id.order_goto_pay)
    TextView goto_pay;
    @BindView(R.id.order_look_logistics)
    TextView look_logistics;//查看物流
    @BindView(R.id.order_sure_receiving)
    TextView sure_receiving;//确认收货
    @BindView(R.id.order_del_order)
    TextView del_order;//删除订单
    @BindView(R.id.order_buy_again)
    TextView buy_again;//再次购买
    @BindView(R.id.refreshLayout)
    ShipRefreshLayout refreshLayout;
    @BindView(R.id.order_button_layout)
    View order_button_layout;

    /**
     * Set from the "order_id" extra in initView. It is the key for both requests and for every
     * order action, and it is passed to the refund and logistics pages.
     */
    String orderId;
    /**
     * Both stay null until the first detail response: showOrderDetail sets anchorId and
     * showGoodsList sets goodsId from the first goods item. The buy-again action passes them on.
     */
    String anchorId,goodsId;
    /**
     * Copied from the detail response in showOrderDetail and passed to the buy-again page together
     * with anchorId and goodsId.
     */
    int source;
    /**
     * Refreshed from orderInfo at the start of each updateOrderView call.
     */
    int orderStatus;
    int defaultCode = 288;

    /**
     * Null until the first successful detail load. The refund, refund-state and after-sale clicks
     * read it, so those buttons rely on a response having arrived.
     */
    AliOrderInfoEntity orderInfo;
    /**
     * Taken from the "order_delivery_id" extra. It is used only when the logistics page is opened.
     */
    private String deliveryId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_details;
    }

    /**
     * Sets up the title bar and the event bus, wires pull-to-refresh to reload both the detail and
     * the logistics, then reads the extras and starts the first loads.
     */
    @Override
    protected void initView() {
        setStatusBar(3);
        titleBar.setTitleWhiteTextStyle(true);
        titleBar.setTitle("订单详情");
        titleBar.setFinishActivity(this);

        // Registered here and unregistered in onDestroy, so onEventChange receives events only
        // while this screen exists.
        EventBusManager.getInstance().register(this);
        // Only pull-to-refresh is used, which is why onLoadMore below is empty.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadOrderDetail();
                loadLogistics();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {}
        });
        // The extras must be read before the two load calls below, because both requests send
        // orderId.
        orderId = getIntent().getStringExtra("order_id");
        deliveryId = getIntent().getStringExtra("order_delivery_id");

        loadOrderDetail();
        loadLogistics();
        WQPluginUtil.a();
    }

    @Override
    protected void initData() {
        WQPluginUtil.a();
    }


    /**
     * One handler serves every bound id and dispatches on the view id. Actions that change the
     * order call helpers that reload the detail on success, while the navigation cases just open
     * other pages.
     */
    @OnClick({R.id.order_goto_refund, R.id.order_cancle_order, R.id.order_goto_pay, R.id.order_look_logistics,
        R.id.order_refund_state,R.id.order_afterSale,R.id.order_sure_receiving, R.id.order_del_order,
        R.id.order_logistics_layout,R.id.order_copy_order_number,R.id.order_buy_again, R.id.goto_kefu_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_goto_refund:
                //申请退款
                PageManager.startApplyRefund(mContext, orderInfo, true);
                break;
            case R.id.order_refund_state:
                //退款详情

                if (1 == orderInfo.getRefund_type()) {
                    PageManager.startRefundProgress(mContext, orderId, 1);
                } else {
                    PageManager.startRefundDetails(mContext, orderId, 1);
                }
                break;
            case R.id.order_cancle_order:
                //取消订单
                cancelOrder();
                break;
            case R.id.order_goto_pay:
                //去支付
                showPayDialog();
                break;
            case R.id.order_afterSale:
                //售后维权
                PageManager.startApplyRefundAgain(mContext,orderInfo);
                break;
            // The action button and the logistics summary block share this case, so both open the
            // same logistics page with the order id and the delivery id.
            case R.id.order_look_logistics:
            case R.id.order_logistics_layout:
                //查看物流
                PageManager.openLogisticsPage(mContext, orderId, deliveryId, 1);
                break;
            case R.id.order_sure_receiving:
                //确认收货
                confirmReceipt();
                break;
            case R.id.order_del_order:
                //删除订单
                deleteOrder();
                break;
            case R.id.order_buy_again:
                //再来一单
                PageManager.buyAgain(mContext, anchorId, goodsId, source, 1, null);
                break;
            case R.id.order_copy_order_number:
                //复制订单号
                String orderNo = order_No.getText().toString().trim();
                ClipBoardUtil.copyText(mContext, orderNo);
                ToastUtils.showToast(mContext, "复制成功");
                break;
            case R.id.goto_kefu_service:
                //咨询客服
                MeiqiaManager.getInstance(mContext).openChat();
                break;
            default:
                break;
        }

    }

    /**
     * Receives every posted object on the main thread. Only an EventBusBean with one of the two
     * types below reloads the order detail, and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChange(Object object) {
        if (object instanceof EventBusBean) {
            String type = ((EventBusBean) object).getType();
            switch (type) {
                case "order_has_change":
                    //订单有变化
                    loadOrderDetail();
                    break;

                case "order_has_pay_result":
                    //支付结果
                    loadOrderDetail();
                    break;

            }
        }
    }

    /**
     * Maps the dialog's choice to the channel code sent to payOrder. A choice of 1 gives 2, a
     * choice of 2 gives 5, and any other value falls back to 2. For example, picking option 2
     * leads to payOrder(5).
     */
    private void showPayDialog() {
        DialogManager.getInstance(mContext).showPayTypeDialog(new DialogManager.PayDialogListener() {
            @Override
            public void onPayTypeSelected(int payChannel) {
                int channel;
                if (payChannel == 1) {
                    channel = 2;
                } else if (payChannel == 2) {
                    channel = 5;
                } else {
                    channel = 2;
                }
                payOrder(channel);
            }
        });
        WQPluginUtil.a();
    }


    /**
     * 删除订单
     */
    private void deleteOrder() {
        // After a successful delete, posts "order_has_change" so that other subscribers reload,
        // then closes this screen because the order it shows is gone.
        ShoppingCartUtils.deleteOrder(mContext, orderId, 1, new ShoppingCartUtils.OnSuccessListener() {
            @Override
            public void onSuccess() {
                EventBusManager.getInstance().post(new EventBusBean("order_has_change"));
                finish();
            }
        });
        WQPluginUtil.a();
    }

    /**
     * 确认收货
     */
    private void confirmReceipt() {
        // A successful confirmation reloads the detail, so the new status and its buttons replace
        // the shipped-state view.
        ShoppingCartUtils.confirmReceipt(mContext, orderId, 1, new ShoppingCartUtils.OnSuccessListener() {
            @Override
            public void onSuccess() {
                loadOrderDetail();
            }
        });
        WQPluginUtil.a();
    }


    /**
     * 支付订单
     */
    private void payOrder(int payType) {
        // payType is the channel code already mapped by showPayDialog, not the raw choice from the
        // dialog. A successful payment reloads the detail.
        ShoppingCartUtils.payOrder(mContext, payType, orderId, 1, new ShoppingCartUtils.OnSuccessListener() {
            @Override
            public void onSuccess() {
                loadOrderDetail();
            }
        });
        WQPluginUtil.a();
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        // A successful cancel reloads the detail, so the screen shows the order's new status.
        ShoppingCartUtils.cancelOrder(mContext, orderId, 1, new ShoppingCartUtils.OnSuccessListener() {
            @Override
            public void onSuccess() {
                loadOrderDetail();
            }
        });
        WQPluginUtil.a();
    }

    private void setCountDown(long countdownSecond, String countTitle, String finishButtonTxt) {
        // A zero timeout means no countdown, so the tip is hidden and no finish listener is
        // attached. A non-zero value makes the tip visible again.
        if (countdownSecond == 0) {
            order_state_tip.setVisibility(View.GONE);
            return;
        }
        order_state_tip.setVisibility(View.VISIBLE);
        order_state_tip.startCountDown(countdownSecond, countTitle, finishButtonTxt);
        // The listener is set again on each call. When the timer ends it reloads the detail, so
        // the status change made by the server, such as an automatic close or an automatic
        // receipt, appears without a manual refresh.
        order_state_tip.setOnPresellFinishListener(new TimeCountDownButton2.OnTimeFinishListener() {
            @Override
            public void onTimeFinish() {
                //计时结束，刷新订单详情
                loadOrderDetail();
            }
        });
        WQPluginUtil.a();
    }


    /**
     * Requires orderInfo to be set. It first picks the status text and the buttons from
     * order_status, then lets refund_status override part of that choice. A status outside 0 to 4
     * and -1 leaves the description empty and every button as it was.
     */
    private void updateOrderView() {
        String orderStatusDes = "";
        orderStatus = orderInfo.getOrder_status();
        int refundStatus = orderInfo.getRefund_status();

        // Unpaid (0) and closed (-1) orders label the amount as still to pay. Every other status
        // labels it as paid.
        if(orderStatus == 0 || orderStatus == -1){
            order_need_pay_money_title.setText("需付款");
        }else{
            order_need_pay_money_title.setText("实付款");
        }

        // The tip is hidden before the branches so that a countdown from a previous load does not
        // stay on screen. Only status 0, using getPayTimeout, and status 2, using
        // getReceiveTimeOut, turn it back on through setCountDown.
        order_state_tip.setVisibility(View.GONE);
        if (orderStatus == 0) {//未支付
            orderStatusDes = "等待买家付款";
            long countdownSecond = orderInfo.getPayTimeout();
            //倒计时
            setCountDown(countdownSecond, "剩余", "自动关闭");
            order_button_layout.setVisibility(View.GONE);

            goto_refund.setVisibility(View.GONE);
            order_afterSale.setVisibility(View.GONE);
            cancle_order.setVisibility(View.VISIBLE);
            goto_pay.setVisibility(View.VISIBLE);
            look_logistics.setVisibility(View.GONE);
            sure_receiving.setVisibility(View.GONE);
            del_order.setVisibility(View.GONE);
            buy_again.setVisibility(View.GONE);
        } else if (orderStatus == 1) {//已支付
            orderStatusDes = "待发货";

            order_button_layout.setVisibility(View.VISIBLE);

            goto_refund.setVisibility(View.VISIBLE);
            order_afterSale.setVisibility(View.GONE);
            cancle_order.setVisibility(View.GONE);
            goto_pay.setVisibility(View.GONE);
            look_logistics.setVisibility(View.GONE);
            sure_receiving.setVisibility(View.GONE);
            del_order.setVisibility(View.GONE);
            buy_again.setVisibility(View.GONE);
        } else if (orderStatus == 2) {//已发货待确认收货
            orderStatusDes = "卖家已发货";
            long countdownSecond = orderInfo.getReceiveTimeOut();
            //倒计时
            setCountDown(countdownSecond, "剩余", "自动确认收货");
            order_button_layout.setVisibility(View.VISIBLE);

            goto_refund.setVisibility(View.VISIBLE);
            order_afterSale.setVisibility(View.GONE);
            cancle_order.setVisibility(View.GONE);
            goto_pay.setVisibility(View.GONE);
            look_logistics.setVisibility(View.VISIBLE);
            sure_receiving.setVisibility(View.VISIBLE);
            del_order.setVisibility(View.GONE);
            buy_again.setVisibility(View.GONE);
        } else if (orderStatus == 3) {//已收货
            orderStatusDes = "已收货";

            order_button_layout.setVisibility(View.VISIBLE);

            goto_refund.setVisibility(View.GONE);
            order_afterSale.setVisibility(View.VISIBLE);
            cancle_order.setVisibility(View.GONE);
            goto_pay.setVisibility(View.GONE);
            look_logistics.setVisibility(View.VISIBLE);
            sure_receiving.setVisibility(View.GONE);
            del_order.setVisibility(View.GONE);
            buy_again.setVisibility(View.GONE);
        } else if (orderStatus == 4) {//交易完成
            orderStatusDes = "交易完成";

            order_button_layout.setVisibility(View.GONE);

            goto_refund.setVisibility(View.GONE);
            order_afterSale.setVisibility(View.GONE);
            cancle_order.setVisibility(View.GONE);
            goto_pay.setVisibility(View.GONE);
            look_logistics.setVisibility(View.VISIBLE);
            sure_receiving.setVisibility(View.GONE);
            del_order.setVisibility(View.GONE);
            buy_again.setVisibility(View.VISIBLE);
        } else if (orderStatus == -1) {//订单关闭
            orderStatusDes = "订单已关闭";

            order_button_layout.setVisibility(View.GONE);

            goto_refund.setVisibility(View.GONE);
            order_afterSale.setVisibility(View.GONE);
            cancle_order.setVisibility(View.GONE);
            goto_pay.setVisibility(View.GONE);
            look_logistics.setVisibility(View.GONE);
            sure_receiving.setVisibility(View.GONE);
            del_order.setVisibility(View.VISIBLE);
            buy_again.setVisibility(View.GONE);
        }


        // Any status without a branch above sets the description to the empty string it started
        // with.
        order_state_des.setText(orderStatusDes);

        // Refund status 0 keeps the button row chosen above. A non-zero refund status hides the
        // whole row and the refund and after-sale buttons, unless the order is closed. For
        // example, status 2 with refund status 1 hides layout_button_root, while a closed order
        // with refund status 5 keeps it visible so the delete button can still be used.
        if (refundStatus == 0) {
            layout_button_root.setVisibility(View.VISIBLE);
        } else {
            layout_button_root.setVisibility(View.GONE);
            order_button_layout.setVisibility(View.VISIBLE);
            goto_refund.setVisibility(View.GONE);
            order_afterSale.setVisibility(View.GONE);

            if(orderStatus == -1){
                layout_button_root.setVisibility(View.VISIBLE);
            }
        }

        // Refund codes 1 to 5 and -1 each show their own label. Code 0 hides the label. Any other
        // code leaves the label as it was.
        if(refundStatus == 0){
            order_refund_state.setVisibility(View.GONE);
        }else if(refundStatus == 1){
            order_refund_state.setVisibility(View.VISIBLE);
            order_refund_state.setText("退款中，等待卖家同意");
        }else if(refundStatus == 2){
            order_refund_state.setVisibility(View.VISIBLE);
            order_refund_state.setText("退款中，等待买家修改");
        }else if(refundStatus == 3){
            order_refund_state.setVisibility(View.VISIBLE);
            order_refund_state.setText("退款中，等待买家退货");
        }else if(refundStatus == 4){
            order_refund_state.setVisibility(View.VISIBLE);
            order_refund_state.setText("退款中，等待卖家确认收货");
        }else if(refundStatus == 5){
            order_refund_state.setVisibility(View.VISIBLE);
            order_refund_state.setText("退款成功");
        }else if(refundStatus == -1){
            order_refund_state.setVisibility(View.VISIBLE);
            order_refund_state.setText("退款失败");
        }
        WQPluginUtil.a();
    }

    /**
     * 加载物流
     */
    private void loadLogistics() {

        // Independent of the detail request. On success, only the logistics block is updated.
        // Errors go only to the base callback and show no toast.
        RequestManager.alibbLogisticsInfo(orderId, new SimpleHttpCallback<LogisticsInfoEntity>(mContext) {
            @Override
            public void success(LogisticsInfoEntity entity) {
                super.success(entity);
               showLogistics(entity);
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
            }
        });
        WQPluginUtil.a();
    }
    /**
     * 加载数据
     */
    private void loadOrderDetail() {
        // Both outcomes call refreshLayout.a(): a success does it through showOrderDetail, and an
        // error does it here before showing the server's message as a toast.
        RequestManager.alibbOrderDetail(orderId, new SimpleHttpCallback<AliOrderInfoEntity>(mContext) {
            @Override
            public void success(AliOrderInfoEntity entity) {
                super.success(entity);
                showOrderDetail(entity);
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
                refreshLayout.a();
                ToastUtils.showToast(OrderDetailsActivity.this.mContext, msg);
            }
        });
        WQPluginUtil.a();
    }

    /**
     * Shows only the first entry in the list. A null or empty list hides the whole logistics
     * block, and null remark or time values are shown through getNonNullString.
     */
    private void showLogistics(LogisticsInfoEntity entity) {
        List<LogisticsInfoEntity.LogisticsInfo> list = entity.getList();
        if(null != list && list.size() > 0){
            LogisticsInfoEntity.LogisticsInfo logisticsInfo = list.get(0);
            order_logistics_layout.setVisibility(View.VISIBLE);
            logistics_node.setText(StringUtils.getNonNullString(logisticsInfo.getRemark()));
            logistics_time.setText(StringUtils.getNonNullString(logisticsInfo.getAcceptTime()));
        }else{
            order_logistics_layout.setVisibility(View.GONE);
        }

    }
    /**
     * The response is stored before updateOrderView runs, because that method reads the orderInfo
     * field rather than the parameter.
     */
    private void showOrderDetail(AliOrderInfoEntity orderInfo) {
        refreshLayout.a();
        this.orderInfo = orderInfo;

        updateOrderView();
        anchorId = orderInfo.getAnchor_id();
        source = orderInfo.getSource();
        order_remark.setText(StringUtils.getNonNullString(orderInfo.getMessage()));
        order_No.setText(StringUtils.getNonNullString(orderInfo.getOrder_sn()));
        order_deal_No.setText(StringUtils.getNonNullString(orderInfo.getAli_sub_order_id()));
        order_create_time.setText(DateUtils.formatDateTime(orderInfo.getCreatetime()));
        // The pay-time row and the shipment-time row are each hidden when the formatter returns
        // empty text. Otherwise each row is shown with its formatted time.
        String orderPayTime = DateUtils.formatDateTime(orderInfo.getPaytime());
        if (TextUtils.isEmpty(orderPayTime)) {
            layout_order_pay_time.setVisibility(View.GONE);
        } else {
            layout_order_pay_time.setVisibility(View.VISIBLE);
            order_pay_time.setText(orderPayTime);
        }

        String sendedTime = DateUtils.formatDateTime(orderInfo.getSendtime());
        if (TextUtils.isEmpty(sendedTime)) {
            layout_order_shipments_time.setVisibility(View.GONE);
        } else {
            layout_order_shipments_time.setVisibility(View.VISIBLE);
            order_shipments_time.setText(sendedTime);
        }


        AliOrderInfoEntity.LogisticsBean user_address = orderInfo.getUser_address();
        showAddress(user_address);
        List<OrderGoodsInfoEntity> goodsList = orderInfo.getGoods_list();
        showGoodsList(goodsList);
        // order_amount fills both the total and the amount-to-pay field, and updateOrderView has
        // already set the label for the second one.
        order_goods_total_money.setText(String2SpannableStringUtil.getMoneyText(orderInfo.getGoods_amount()));
        order_freight.setText(String2SpannableStringUtil.getMoneyText(orderInfo.getPost_fee()));
        order_total_money.setText(String2SpannableStringUtil.getMoneyText(orderInfo.getOrder_amount()));
        order_need_pay_money.setText(String2SpannableStringUtil.getMoneyText(orderInfo.getOrder_amount()));
    }

    /**
     * A null address leaves the three address views showing what they held before. The five
     * address parts are joined with no separator, so a province "A", city "B", district "C", town
     * "D" and street "E" give "ABCDE".
     */
    private void showAddress(AliOrderInfoEntity.LogisticsBean user_address) {
        if (user_address != null) {
            String addressName = user_address.getConsigner();
            String phone = user_address.getMobile();
            String adddressDes = user_address.getProvince() +
                    user_address.getCity() +
                    user_address.getDistrict() +
                    user_address.getTown() +
                    user_address.getAddress();

            address_name.setText(StringUtils.getNonNullString(addressName));
            address_phone.setText(StringUtils.getNonNullString(phone));
            address_info.setText(StringUtils.getNonNullString(adddressDes));
        }
        WQPluginUtil.a();
    }

    /**
     * A null list is treated as empty, in which case goodsId keeps its earlier value. Each item's
     * goods type is set to 1 before the adapter is built. A new layout manager and a new adapter
     * replace the old ones on every load.
     */
    private void showGoodsList(List<OrderGoodsInfoEntity> goodsList) {
        if (goodsList == null) {
            goodsList = new ArrayList<>();
        }
        if(goodsList.size() > 0 ){
            goodsId = goodsList.get(0).getGoods_id();
        }

        for (int i = 0; i < goodsList.size(); i++) {
            goodsList.get(i).setGoods_type(1);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        order_goods_recyclerView.setLayoutManager(linearLayoutManager);

        OrderGoodsListAdapter orderGoodsListAdapter = new OrderGoodsListAdapter(mContext, goodsList);
        order_goods_recyclerView.setAdapter(orderGoodsListAdapter);
        WQPluginUtil.a();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the registration made in initView.
        EventBusManager.getInstance().unregister(this);
    }
}
