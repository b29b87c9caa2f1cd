/*
 * Shows one custom-shop order's details and lets the buyer act on it. initView reads the order and
 * delivery ids from the intent, then calls loadOrderDetail and loadLogistics. Pull-to-refresh and
 * the "order_has_change" and "order_has_pay_result" bus events call both again. A successful
 * details load stores the response, calls updateOrderStatus to set status text, countdown and
 * button visibility, then fills the address, goods, money and time views. Button taps either open
 * PageManager pages or run ShoppingCartUtils actions whose success callbacks reload the details.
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
import com.commonlib.util.LoginCheckUtil;
import com.commonlib.util.String2SpannableStringUtil;
import com.commonlib.util.StringUtils;
import com.commonlib.util.ToastUtils;
import com.commonlib.widget.ShipRefreshLayout;
import com.commonlib.widget.TimeCountDownButton2;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.customShop.CustomOrderDetailsEntity;
import com.drasavio.entity.customShop.OrderInfoBean;
import com.drasavio.entity.liveOrder.CustomLogisticsInfoEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.liveOrder.Utils.ShoppingCartUtils;
import com.drasavio.ui.liveOrder.Utils.ShoppingPayUtils;
import com.drasavio.ui.liveOrder.adapter.OrderDetailsGoodsListAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailsCustomActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.refreshLayout)
    ShipRefreshLayout refreshLayout;
    @BindView(R.id.goto_kefu_service)
    View goto_kefu_service;
    @BindView(R.id.address_name)
    TextView address_name;
    @BindView(R.id.address_phone)
    TextView address_phone;
    @BindView(R.id.address_info)
    TextView address_info;
    @BindView(R.id.order_store_name)
    TextView order_store_name;
    @BindView(R.id.order_goods_recyclerView)
    RecyclerView order_goods_recyclerView;
    @BindView(R.id.order_goods_total_money)
    TextView order_goods_total_money;
    @BindView(R.id.order_freight)
    TextView order_freight;
    @BindView(R.id.order_total_money)
    TextView order_total_money;
    @BindView(R.id.order_need_pay_money)
    TextView order_need_pay_money;
    @BindView(R.id.order_remark)
    TextView order_remark;
    @BindView(R.id.order_No)
    TextView order_No;
    @BindView(R.id.order_create_time)
    TextView order_create_time;
    @BindView(R.id.order_shipments_time)
    TextView order_shipments_time;
    @BindView(R.id.logistics_node)
    TextView logistics_node;
    @BindView(R.id.logistics_time)
    TextView logistics_time;
    @BindView(R.id.order_deal_No)
    TextView order_deal_No;
    @BindView(R.id.order_pay_time)
    TextView order_pay_time;
    @BindView(R.id.order_state_des)
    TextView order_state_des;
    @BindView(R.id.order_state_tip)
    TimeCountDownButton2 order_state_tip;
    @BindView(R.id.order_refund_state)
    TextView order_refund_state;

    @BindView(R.id.order_cancle_order)
    TextView cancle_order;
    @BindView(R.id.order_goto_pay)
    TextView goto_pay;
    @BindView(R.id.order_goto_refund)
    TextView goto_refund;
    @BindView(R.id.order_look_logistics)
    TextView look_logistics;
    @BindView(R.id.order_sure_receiving)
    TextView sure_receiving;
    @BindView(R.id.order_afterSale)
    TextView order_afterSale;
    @BindView(R.id.order_buy_again)
    TextView buy_again;
    @BindView(R.id.order_del_order)
    TextView del_order;
    @BindView(R.id.order_logistics_layout)
    View order_logistics_layout;
    @BindView(R.id.order_third_in)
    TextView order_third_in;
    @BindView(R.id.order_button_layout)
    View order_button_layout;
    /**
     * Set from upgrade_goods == 1 on each details load, before updateOrderStatus runs. It hides
     * buy-again for completed orders and is handed to the goods adapter.
     */
    boolean upgradeGoods = false;
    /**
     * Copied from the latest details in updateOrderStatus. The values handled are -1 and 0 to 4.
     * onViewClicked also reads it to pick a refund page.
     */
    int orderStatus;
    /**
     * Copied from the latest details. The values handled are -1 and 0 to 5. It drives the refund
     * labels, the bottom-bar visibility and the refund tap routing.
     */
    int refundStatus;
    /**
     * Rebuilt on each successful details load with the pay money, order id and goods list, and
     * passed to the refund pages. It stays null until the first load succeeds.
     */
    OrderInfoBean orderInfo;
    CustomOrderDetailsEntity orderDetails;
    /**
     * Filled from the details. The store-name tap does nothing while it is empty or null.
     */
    String shopId;
    /**
     * The chat address from the last details load. The service button uses it only after the login
     * check passes.
     */
    private String shopChatUrl;
    /**
     * Read from the "order_id" extra. Every request and page this screen opens sends this id.
     */
    String orderId;
    @BindView(R.id.use_coupon_money)
    TextView order_use_coupon_money;
    @BindView(R.id.use_balance_money)
    TextView order_use_balance_money;
    @BindView(R.id.need_pay_money_title)
    TextView order_need_pay_money_title;
    /**
     * goodsId and buyAgainNum keep their previous values when a later load returns an empty goods
     * list, because they are only assigned when the list has items.
     */
    String goodsId;
    int buyAgainNum;
    /**
     * Read from the "order_delivery_id" extra and passed only to the logistics page.
     */
    private String deliveryId;
    @BindView(R.id.layout_order_pay_time)
    View layout_order_pay_time;
    @BindView(R.id.layout_order_shipments_time)
    View layout_order_shipments_time;
    @BindView(R.id.layout_button_root)
    View layout_button_root;

    int referenceSize = 288;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_details_custom;
    }

    @Override
    protected void initView() {
        setStatusBar(3);
        titleBar.setTitleWhiteTextStyle(true);
        titleBar.setTitle("订单详情");
        titleBar.setFinishActivity(this);
        // This registration must stay paired with the unregister in onDestroy. Events reach
        // onEventChange.
        EventBusManager.getInstance().register(this);

        // Load-more is turned off, so only the refresh callback is used, and it reloads both the
        // details and the logistics.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadOrderDetail();
                loadLogistics();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });
        // The ids must be read before the first loads below, because both requests send orderId.
        orderId = getIntent().getStringExtra("order_id");
        deliveryId = getIntent().getStringExtra("order_delivery_id");

        // The two requests run independently and may finish in either order. Each one fills only
        // its own views, so their order does not matter.
        loadOrderDetail();
        loadLogistics();


        WQPluginUtil.a();
    }

    @Override
    protected void initData() {
        WQPluginUtil.a();
    }

    /**
     * One handler serves every bound button and switches on the view id. Several helpers receive
     * the literal 3 as their last type argument, the same value in each call here.
     */
    @OnClick({R.id.goto_kefu_service, R.id.order_cancle_order, R.id.order_goto_pay, R.id.order_goto_refund,
            R.id.order_look_logistics, R.id.order_sure_receiving, R.id.order_afterSale, R.id.order_del_order,
            R.id.order_buy_again, R.id.order_logistics_layout, R.id.order_third_in, R.id.order_store_name
    ,R.id.order_copy_order_number, R.id.order_refund_state})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goto_kefu_service:
                // The chat page opens only once LoginCheckUtil calls onLogin. It uses shopChatUrl
                // as set by the last details load.
                LoginCheckUtil.needLogin(new LoginCheckUtil.LoginStateListener() {
                    @Override
                    public void onLogin() {
                        PageManager.openShopChat(mContext, shopChatUrl);

                    }
                });
                break;
            case R.id.order_cancle_order:
                // On success only the details are reloaded, which re-runs updateOrderStatus so the
                // buttons change to match the new status.
                ShoppingCartUtils.cancelOrder(mContext, orderId, 3, new ShoppingCartUtils.OnSuccessListener() {
                    @Override
                    public void onSuccess() {
                        loadOrderDetail();
                    }
                });
                break;
            case R.id.order_goto_pay:
                payOrder();
                break;
            case R.id.order_goto_refund:
            case R.id.order_refund_state:
                // Each refund state opens a different page. State 3 opens one page. States 0 and 2
                // pick by whether the order is still awaiting shipment (orderStatus 1), and state
                // 2 always takes the startEditApplyRefundCustom route. States 1, 4, 5 and -1 also split on orderStatus
                // 1. Any other value does nothing.
                switch (refundStatus) {
                    case 3:
                        PageManager.startFillRefundLogisticsCustom(mContext, orderId, orderInfo);
                        break;
                    case 0:
                    case 2:
                        // For example, refundStatus 0 with orderStatus 2 reaches
                        // startApplyRefundAgainCustom with orderInfo. The same refundStatus with
                        // orderStatus 1 opens startApplyRefundCustom with true.
                        if (orderStatus == 1) {
                            if (refundStatus == 2) {
                                PageManager.startEditApplyRefundCustom(mContext, orderId, true);
                            } else {
                                PageManager.startApplyRefundCustom(mContext, orderInfo, true);
                            }
                        } else {
                            if (refundStatus == 2) {
                                PageManager.startEditApplyRefundCustom(mContext, orderId, true);
                            } else {
                                PageManager.startApplyRefundAgainCustom(mContext, orderInfo);

                            }
                        }
                        break;
                    case 1:
                    case 4:
                    case 5:
                    case -1:
                        if (orderStatus == 1) {
                            PageManager.startRefundProgressCustom(mContext, orderId);
                        } else {
                            PageManager.startRefundDetails(mContext, orderId,3);
                        }
                        break;
                }
                break;
            case R.id.order_look_logistics:
                // The logistics button and the logistics summary row open the same page with the
                // same ids.
                PageManager.openLogisticsPage(mContext,orderId,deliveryId,3);
                break;
            case R.id.order_sure_receiving:
                this.confirmReceipt();
                break;
            case R.id.order_afterSale:
                // After-sale opens the same page that a refund tap opens for refundStatus 0 on an
                // order that is not awaiting shipment.
                PageManager.startApplyRefundAgainCustom(mContext, orderInfo);
                break;
            case R.id.order_buy_again:
                // Uses the first goods line saved by the last details load. Before any load,
                // goodsId is null and buyAgainNum is 0.
                PageManager.buyAgain(mContext, goodsId, orderId, buyAgainNum, 3,null);
                break;
            case R.id.order_del_order:
                this.deleteOrder();
                break;
            case R.id.order_logistics_layout:
                PageManager.openLogisticsPage(mContext,orderId,deliveryId,3);
                break;
            case R.id.order_third_in:
                // A request is sent only when thirdIn is 0. Any other value shows a toast that the
                // platform is already involved. The button is hidden when thirdIn is 2.
                if (this.thirdIn == 0) {
                    this.submitThirdIn();
                } else {
                    ToastUtils.showToast(mContext, "平台已介入，请耐心等待~");
                }
                break;
            case R.id.order_store_name:
                if(!TextUtils.isEmpty(this.shopId)){
                    PageManager.openShopHome(this.mContext, shopId);
                }
                break;
            case R.id.order_copy_order_number:
                // Copies the trimmed text currently shown in the order-number view, so it copies
                // whatever the last details load put there.
                String trim = this.order_No.getText().toString().trim();
                ClipBoardUtil.copyText(this.mContext, trim);
                ToastUtils.showToast(this.mContext, "复制成功");
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChange(Object object) {
        if (object instanceof EventBusBean) {
            EventBusBean eventBusBean = (EventBusBean) object;
            switch (eventBusBean.getType()) {
                case "order_has_change":
                case "order_has_pay_result":
                    loadOrderDetail();
                    loadLogistics();
                    break;
            }
        }
    }
    
    
    /*--------支付------------*/
    private void payOrder() {
        // requestPayType reports which two payment options are available, and the dialog offers
        // only those. The chosen type is mapped before paying.
        ShoppingPayUtils.requestPayType(mContext, new ShoppingPayUtils.OnPayTypeListener() {
            @Override
            public void onResult(boolean weixin, boolean wechat) {
                DialogManager.getInstance(mContext)
                        .showPayDialog(weixin, wechat, new DialogManager.PayDialogListener() {
                            @Override
                            public void onPayTypeSelected(int payType) {
                                // The mapping is: payType 2 becomes thirdType 1, and any other
                                // payType, such as 1, becomes thirdType 2.
                                int thirdType = 2;
                                switch (payType) {
                                    case 2:
                                        thirdType = 1;
                                        break;
                                    default:
                                        break;
                                }
                                payOrderByType(thirdType);
                            }
                        });
            }
        });

        WQPluginUtil.a();
    }

    /*----删除订单--------*/
    private void deleteOrder() {
        // On success it posts "order_has_change" so other subscribers refresh their lists, then
        // closes this screen, since the order is gone.
        ShoppingCartUtils.deleteOrder(mContext, orderId, 3, new ShoppingCartUtils.OnSuccessListener() {
            @Override
            public void onSuccess() {
                EventBusManager.getInstance().post(new EventBusBean("order_has_change"));
                finish();
            }
        });
        WQPluginUtil.a();
    }

    //确认收货
    private void confirmReceipt() {
        // On success the details are reloaded so that the new status and buttons show.
        ShoppingCartUtils.confirmReceipt(mContext, orderId, 3, new ShoppingCartUtils.OnSuccessListener() {
            @Override
            public void onSuccess() {
                loadOrderDetail();
            }
        });
        WQPluginUtil.a();
    }

    //根据支付方式，支付
    private void payOrderByType(int thirdType) {
        // A successful payment reloads the details here. A pay-result bus event also reloads both
        // the details and the logistics.
        ShoppingCartUtils.payOrder(mContext, thirdType, orderId, 3, new ShoppingCartUtils.OnSuccessListener() {
            @Override
            public void onSuccess() {
                loadOrderDetail();
            }
        }
        );
        WQPluginUtil.a();
    }


    /**
     * A countDown of 0 hides the tip and returns before any countdown starts. Otherwise the tip
     * shows the prefix and suffix around the remaining time. When the time runs out, the details
     * are reloaded so the status moves on.
     */
    private void showCountDown(long countDown, String countDownPrefix, String countDownSuffix) {
        if (countDown == 0) {
            order_state_tip.setVisibility(View.GONE);
            return;
        }
        order_state_tip.setVisibility(View.VISIBLE);
        order_state_tip.startCountDown(countDown, countDownPrefix, countDownSuffix);
        order_state_tip.setOnPresellFinishListener(new TimeCountDownButton2.OnTimeFinishListener() {
            @Override
            public void onTimeFinish() {
                loadOrderDetail();
            }
        });
        WQPluginUtil.a();
    }

    //根据订单状态，修改ui上对应的显示文字
    int thirdIn;

    /**
     * Needs orderDetails to be set, and is called only from the details success callback. It works
     * in three steps: the order status sets the text and buttons, then the refund status can
     * override the bottom bar, then the refund labels and the intervention button are set. Later
     * steps overwrite earlier visibility, so the order of these steps matters.
     */
    private void updateOrderStatus() {
        orderStatus = orderDetails.getOrder_status();
        refundStatus = orderDetails.getRefund_status();
        thirdIn = orderDetails.getThird_in();
        //1、修改订单状态
        if (orderStatus == 0 || orderStatus == -1) {
            order_need_pay_money_title.setText("需付款");
        } else {
            order_need_pay_money_title.setText("实付款");
        }
        String orderStatusStr = "";

        // The tip is hidden first so that only statuses 0 and 2 can show a countdown. Without this
        // line, an old countdown would stay visible after the status moves on.
        order_state_tip.setVisibility(View.GONE);
        // Status 0 counts down the pay timeout and offers only cancel and pay. Status 2 counts
        // down the receive timeout and offers refund, logistics and confirm-receipt.
        if (orderStatus == 0) {
            showCountDown(orderDetails.getPayTimeout(), "剩余", "自动关闭");
            orderStatusStr = "等待买家付款";
            order_button_layout.setVisibility(View.GONE);
            goto_refund.setVisibility(View.GONE);
            order_afterSale.setVisibility(View.GONE);
            cancle_order.setVisibility(View.VISIBLE);
            goto_pay.setVisibility(View.VISIBLE);
            look_logistics.setVisibility(View.GONE);
            sure_receiving.setVisibility(View.GONE);
            del_order.setVisibility(View.GONE);
            buy_again.setVisibility(View.GONE);
        } else if (orderStatus == 1) {
            orderStatusStr = "待发货";
            order_button_layout.setVisibility(View.VISIBLE);
            goto_refund.setVisibility(View.VISIBLE);
            order_afterSale.setVisibility(View.GONE);
            cancle_order.setVisibility(View.GONE);
            goto_pay.setVisibility(View.GONE);
            look_logistics.setVisibility(View.GONE);
            sure_receiving.setVisibility(View.GONE);
            del_order.setVisibility(View.GONE);
            buy_again.setVisibility(View.GONE);
        } else if (orderStatus == 2) {
            showCountDown(orderDetails.getReceiveTimeOut(), "剩余", "自动确认收货");
            orderStatusStr = "卖家已发货";
            order_button_layout.setVisibility(View.VISIBLE);
            goto_refund.setVisibility(View.VISIBLE);
            order_afterSale.setVisibility(View.GONE);
            cancle_order.setVisibility(View.GONE);
            goto_pay.setVisibility(View.GONE);
            look_logistics.setVisibility(View.VISIBLE);
            sure_receiving.setVisibility(View.VISIBLE);
            del_order.setVisibility(View.GONE);
            buy_again.setVisibility(View.GONE);
        } else if (orderStatus == 3) {
            orderStatusStr = "已收货";
            order_button_layout.setVisibility(View.GONE);
            goto_refund.setVisibility(View.GONE);
            order_afterSale.setVisibility(View.GONE);
            cancle_order.setVisibility(View.GONE);
            goto_pay.setVisibility(View.GONE);
            look_logistics.setVisibility(View.VISIBLE);
            sure_receiving.setVisibility(View.GONE);
            del_order.setVisibility(View.VISIBLE);
            buy_again.setVisibility(View.GONE);
        } else if (orderStatus == 4) {
            orderStatusStr = "交易完成";
            order_button_layout.setVisibility(View.GONE);
            goto_refund.setVisibility(View.GONE);
            order_afterSale.setVisibility(View.GONE);
            cancle_order.setVisibility(View.GONE);
            goto_pay.setVisibility(View.GONE);
            look_logistics.setVisibility(View.VISIBLE);
            sure_receiving.setVisibility(View.GONE);
            del_order.setVisibility(View.VISIBLE);
            // For completed orders, buy-again is shown only when the goods are not upgrade goods.
            if (upgradeGoods) {
                buy_again.setVisibility(View.GONE);
            } else {
                buy_again.setVisibility(View.VISIBLE);
            }

        } else if (orderStatus == -1) {
            orderStatusStr = "订单已关闭";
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
        // A status outside -1 to 4 leaves the text empty and keeps whatever button visibility the
        // previous load set.
        order_state_des.setText(orderStatusStr);

        //2、隐藏底部按钮
        if (refundStatus == 0 || refundStatus == -1) {
            layout_button_root.setVisibility(View.VISIBLE);
        } else {
            layout_button_root.setVisibility(View.GONE);
            order_button_layout.setVisibility(View.VISIBLE);
            order_afterSale.setVisibility(View.GONE);
            if(orderStatus==-1){
                layout_button_root.setVisibility(View.VISIBLE);
            }
        }

        //3、修改售后订单状态
        boolean isAfterSale = false;
        // Refund state 0 hides the refund label. Each other handled state sets both the label and
        // the refund button text. An unlisted value leaves the texts from the previous load.
        if (refundStatus == 0) {
            order_refund_state.setVisibility(View.GONE);
            goto_refund.setText("申请退款");
        } else if (refundStatus == 1) {
            order_refund_state.setVisibility(View.VISIBLE);
            order_refund_state.setText("退款中");
            goto_refund.setText("待同意");
        } else if (refundStatus == 2) {
            order_refund_state.setVisibility(View.VISIBLE);
            order_refund_state.setText("退款中");
            goto_refund.setText("待修改");
        } else if (refundStatus == 3) {
            order_refund_state.setVisibility(View.VISIBLE);
            order_refund_state.setText("退款中");
            goto_refund.setText("待退货");
        } else if (refundStatus == 4) {
            order_refund_state.setVisibility(View.VISIBLE);
            order_refund_state.setText("退款中");
            goto_refund.setText("待确认");
        } else if (refundStatus == 5) {
            order_refund_state.setVisibility(View.VISIBLE);
            order_refund_state.setText("退款成功");
            goto_refund.setText("退款成功");
        } else if (refundStatus == -1) {
            isAfterSale = true;
            order_refund_state.setVisibility(View.VISIBLE);
            order_refund_state.setText("退款失败");
            goto_refund.setText("退款失败");
        }
        order_third_in.setVisibility(isAfterSale ? View.VISIBLE : View.GONE);
        if (thirdIn == 2) {
            order_third_in.setVisibility(View.GONE);
        } else {
            if (thirdIn == 1) {
                order_third_in.setText("平台已介入");
            } else {
                order_third_in.setText("平台介入");
            }
        }

        WQPluginUtil.a();
    }

    /*---获取网络数据---*/
    private void loadLogistics() {
        // Only orderId changes between calls. The empty string and the 0 are sent as they are.
        RequestManager.customLogisticsInfo(orderId, "", 0, new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity baseEntity) {
                handleLogistics((CustomLogisticsInfoEntity) baseEntity);
            }

            public void handleLogistics(CustomLogisticsInfoEntity object) {
                // Only the first list entry is shown. A null or empty list hides the whole
                // logistics row.
                super.success(object);
                List<CustomLogisticsInfoEntity.LogisticsInfoBean> logistics = object.getList();
                if (logistics != null && logistics.size() > 0) {
                    CustomLogisticsInfoEntity.LogisticsInfoBean info_item = logistics.get(0);
                    order_logistics_layout.setVisibility(View.VISIBLE);
                    logistics_node.setText(StringUtils.getNonNullString(info_item.getContent()));
                    logistics_time.setText(StringUtils.getNonNullString(info_item.getTime()));
                } else {
                    order_logistics_layout.setVisibility(View.GONE);
                }
            }


            @Override
            public void error(int type, String message) {
                // A logistics failure only goes to the base callback. Unlike the details failure,
                // no toast is shown and the row is left unchanged.
                super.error(type, message);
            }
        });
        WQPluginUtil.a();
    }


    /*--------自定义---*/
    private void loadOrderDetail() {
        RequestManager.customOrderDetail(orderId, new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity baseEntity) {
                handleOrderDetail((CustomOrderDetailsEntity) baseEntity);
            }

            public void handleOrderDetail(CustomOrderDetailsEntity object) {
                // The base success handler gets the entity before any views are filled. An error
                // also stops the refresh below, so the refresh indicator ends on both paths.
                super.success(object);
                refreshLayout.a();
                shopChatUrl = object.getShop_chat_url();
                // This only makes the service button visible. Nothing in this method hides it when
                // a later load has no chat address.
                if (!TextUtils.isEmpty(shopChatUrl)){
                    goto_kefu_service.setVisibility(View.VISIBLE);
                }
                // A new bean is built on each load so that the refund pages get the current goods
                // and money.
                orderInfo = new OrderInfoBean();
                orderDetails = object;
                // upgradeGoods must be set before updateOrderStatus, because the completed-order
                // branch reads it to decide on buy-again.
                upgradeGoods = object.getUpgrade_goods() == 1;
                updateOrderStatus();

                //收货人
                address_name.setText(StringUtils.getNonNullString(object.getReceiver_name()));
                address_phone.setText(StringUtils.getNonNullString(object.getReceiver_mobile()));
                // Province, city, district and street address are joined with no separator.
                address_info.setText(StringUtils.getNonNullString(object.getReceiver_pro() + object.getReceiver_city() + object.getReceiver_district() + object.getReceiver_address()));
                //店铺名称
                shopId = object.getShop_id();
                order_store_name.setText(StringUtils.getNonNullString(object.getShop_name()));


                //商品列表
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                order_goods_recyclerView.setLayoutManager(layoutManager);
                List<CustomOrderDetailsEntity.CustomGoodsBean> goodsList = object.getInfo();
                // A null goods list is replaced by an empty one, so the adapter and orderInfo
                // always get a list.
                if(goodsList==null){
                    goodsList = new ArrayList<>();
                }
                // "Buy again" reorders the first line of the order.
                if (goodsList.size() > 0) {
                    goodsId = goodsList.get(0).getGoods_id();
                    // 0 is passed as the fallback count for the buy_num conversion.
                    buyAgainNum = StringUtils.toInt(goodsList.get(0).getBuy_num(), 0);
                }

                //设置带传递类
                orderInfo.setPayMoney(object.getOrder_money());
                orderInfo.setOrderId(orderId);

                orderInfo.setGoodsList(goodsList);

                OrderDetailsGoodsListAdapter goodsListAdapter = new OrderDetailsGoodsListAdapter(mContext, goodsList);
                goodsListAdapter.setUpgradeGoods(upgradeGoods);
                order_goods_recyclerView.setAdapter(goodsListAdapter);

                //订单金额
                order_goods_total_money.setText(String2SpannableStringUtil.getMoneyText(object.getGoods_money()));
                order_freight.setText(String2SpannableStringUtil.getMoneyText(object.getShipping_money()));
                order_total_money.setText(String2SpannableStringUtil.getMoneyText(object.getOrder_money()));
                order_need_pay_money.setText(String2SpannableStringUtil.getMoneyText(object.getPay_money()));
                // Coupon and balance amounts use the formatDeductMoney formatter, unlike the totals above.
                order_use_coupon_money.setText(String2SpannableStringUtil.formatDeductMoney(object.getShop_coupon_money()));
                order_use_balance_money.setText(String2SpannableStringUtil.formatDeductMoney(object.getShop_credit_money()));
                order_remark.setText(StringUtils.getNonNullString(object.getRemarks()));
                order_No.setText(StringUtils.getNonNullString(object.getOrder_no()));
                order_deal_No.setText(StringUtils.getNonNullString(object.getOut_trade_no()));
                order_create_time.setText(StringUtils.getNonNullString(object.getCreate_time()));

                // An empty formatted time hides the whole pay-time row instead of showing a blank
                // value. The shipment time below is handled the same way.
                String payTimeStr = DateUtils.formatDateTimeOrEmpty(object.getPayTime());
                if(TextUtils.isEmpty(payTimeStr)){
                    layout_order_pay_time.setVisibility(View.GONE);
                }else {
                    layout_order_pay_time.setVisibility(View.VISIBLE);
                    order_pay_time.setText(payTimeStr);
                }

                String deliverTimeStr =  DateUtils.formatDateTimeOrEmpty(object.getDeliverTime());
                if(TextUtils.isEmpty(deliverTimeStr)){
                    layout_order_shipments_time.setVisibility(View.GONE);
                }else {
                    layout_order_shipments_time.setVisibility(View.VISIBLE);
                    order_shipments_time.setText(deliverTimeStr);
                }
            }

            @Override
            public void error(int type, String message) {
                // On failure the refresh is stopped and the server message is shown. The fields
                // keep their previous values.
                super.error(type, message);
                refreshLayout.a();
                ToastUtils.showToast(mContext, message);
            }
        });
        WQPluginUtil.a();
    }

    /*----申请平台介入-----*/
    private void submitThirdIn() {
        // The progress dialog is dismissed on both paths. A success reloads the details so that
        // the new third_in value changes the button label.
        showProgressDialog();
        RequestManager.customRefundOrderUp(orderId, new SimpleHttpCallback<BaseEntity>(mContext) {
            @Override
            public void success(BaseEntity object) {
                super.success(object);
                dismissProgressDialog();
                ToastUtils.showToast(mContext, "平台已介入");
                loadOrderDetail();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops bus events from reaching this screen after it is destroyed. Without
        // it, onEventChange would keep starting requests that update views which are no longer
        // shown.
        EventBusManager.getInstance().unregister(this);
    }
}
