/*
 * Shows one shop order's details and the actions its status allows, for the order whose id arrives
 * in the "order_id" extra. loadOrderDetail requests the order, and on success bindDetail caches
 * shopChatUrl, shopId, orderNo, buyNum and upgradeGoods, stores orderDetails, calls bindOrderState
 * for the status text, countdown and buttons, then fills the address, goods list, money rows and
 * times. Cancel, pay and confirm-receipt each reload the order on success, while delete posts
 * "order_has_change" and closes the page. Pull-to-refresh, the end of a countdown and the
 * "order_has_change" or "order_has_pay_result" events also reload. The EventBus subscription runs
 * from initView until onDestroy.
 */
package com.drasavio.ui.liveOrder.newRefund;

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
import com.drasavio.entity.customShop.OrderGoodsInfoEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.liveOrder.Utils.ShoppingCartUtils;
import com.drasavio.ui.liveOrder.Utils.ShoppingPayUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：订单详情页
 */
public class NewCustomShopOrderDetailActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.refreshLayout)
    ShipRefreshLayout refreshLayout;

    @BindView(R.id.layout_button_root)
    View layout_button_root;

    @BindView(R.id.layout_order_pay_time)//支付时间容器
            View layout_order_pay_time;
    @BindView(R.id.layout_order_shipments_time)//发货时间容器
            View layout_order_shipments_time;


    @BindView(R.id.order_No)
    TextView order_No;
    @BindView(R.id.order_deal_No)
    TextView order_deal_No;

    @BindView(R.id.order_pay_time)
    TextView order_pay_time;
    @BindView(R.id.order_shipments_time)
    TextView order_shipments_time;

    @BindView(R.id.order_state_tip)
    TimeCountDownButton2 order_state_tip;//订单提醒
    @BindView(R.id.order_state_des)
    TextView order_state_des;//订单状态描述

    @BindView(R.id.address_name)
    TextView address_name;//收货人姓名
    @BindView(R.id.address_phone)
    TextView address_phone;//收货人手机号
    @BindView(R.id.address_info)
    TextView address_info;//收货地址

    @BindView(R.id.order_store_name)//店铺名称
            TextView order_store_name;

    @BindView(R.id.order_goods_recyclerView) //商品列表
            RecyclerView order_goods_recyclerView;

    @BindView(R.id.order_goods_total_money)//商品金额
            TextView order_goods_total_money;
    @BindView(R.id.order_freight)//运费
            TextView order_freight;
    @BindView(R.id.order_total_money)//订单金额
            TextView order_total_money;
    @BindView(R.id.order_need_pay_money)//实付款
            TextView order_need_pay_money;
    @BindView(R.id.order_need_pay_money_title)//实付款
            TextView order_need_pay_money_title;
    @BindView(R.id.order_use_balance_money)//余额抵扣
            TextView order_use_balance_money;
    @BindView(R.id.order_use_coupon_money)//优惠券抵扣
            TextView order_use_coupon_money;

    @BindView(R.id.order_remark)//订单备注
            TextView order_remark;
    @BindView(R.id.order_create_time)//订单创建时间
            TextView order_create_time;


    @BindView(R.id.cancle_order)//取消订单
            TextView cancle_order;
    @BindView(R.id.goto_pay)//去支付
            TextView goto_pay;
    @BindView(R.id.sure_receiving)//确认收货
            TextView sure_receiving;
    @BindView(R.id.del_order)//删除订单
            TextView del_order;
    @BindView(R.id.buy_again)//再次购买
            TextView buy_again;

    @BindView(R.id.goto_kefu_service)//联系客服
            View goto_kefu_service;
    /**
     * Taken from each successful load; the chat button opens whatever value the most recent load
     * left here.
     */
    private String shopChatUrl;
    /**
     * Read once from the intent in initView and passed to every request on this page.
     */
    String orderId;
    String orderNo;
    /**
     * Quantity of the first goods line, sent by "buy again"; if a load returns no goods, the value
     * from an earlier load stays.
     */
    int buyNum;
    int orderStatus;
    String shopId;
    int thirdInFlag;
    /**
     * Latest loaded detail; bindOrderState reads status and timeouts from it, so it must be set
     * before that call.
     */
    CustomOrderDetailsEntity orderDetails;
    /**
     * True only when the loaded upgrade_goods equals 1; in status 4 it hides the "buy again"
     * button.
     */
    boolean  upgradeGoods = false;
    @BindView(R.id.view_coupon)
    View view_coupon;//优惠券抵扣布局
    @BindView(R.id.view_score)
    View view_score;//积分抵扣布局
    @BindView(R.id.tv_order_score_deduction)//积分抵扣
            TextView tv_order_score_deduction;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_custom_shop_order_detail;
    }

    int fixedCode = 288;

    @Override
    protected void initView() {
        setStatusBar(3);
        titleBar.setTitleWhiteTextStyle(true);
        titleBar.setTitle("订单详情");
        titleBar.setFinishActivity( this);
        EventBusManager.getInstance().register(this);

        // Load-more is switched off, so only pull-to-refresh fires; onLoadMore below is left
        // empty.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadOrderDetail();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });
        // The id must be read before the first load, because loadOrderDetail sends this field.
        orderId = getIntent().getStringExtra("order_id");
        loadOrderDetail();

        WQPluginUtil.invoke();
    }

    @Override
    protected void initData() {
        WQPluginUtil.invoke();
    }


    @OnClick({R.id.order_state_tip, R.id.order_copy_order_number, R.id.order_goto_pay,
            R.id.order_cancle_order, R.id.order_sure_receiving, R.id.order_del_order, R.id.order_buy_again,
            R.id.goto_kefu_service, R.id.order_store_name
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Chat needs a signed-in user; the URL is read at the moment of the tap, so it
            // reflects the last successful load.
            case R.id.goto_kefu_service:
                //联系客服
                LoginCheckUtil.needLogin(new LoginCheckUtil.LoginStateListener() {
                    @Override
                    public void onLogin() {
                        PageManager.openShopChat( mContext, shopChatUrl);
                    }
                });
                break;
            case R.id.order_buy_again:
                //再次购买
                PageManager.buyAgain( mContext, orderNo, orderId, buyNum, 3,null);
                break;
            case R.id.order_cancle_order:
                //取消订单，未支付状态下展示
                ShoppingCartUtils.cancelOrder(mContext, orderId, 3, new ShoppingCartUtils.OnSuccessListener() {
                    @Override
                    public void onSuccess() {
                        loadOrderDetail();
                    }
                });
                break;
            case R.id.order_copy_order_number:
                // Copies the text shown in order_No, which holds order_no from the last load, with
                // surrounding spaces trimmed.
                String orderNumber = order_No.getText().toString().trim();
                ClipBoardUtil.copy( mContext, orderNumber);
                ToastUtils.show( mContext, "复制成功");
                break;
            case R.id.order_del_order:
                //删除订单
                deleteOrder();
                break;
            case R.id.order_goto_pay:
                //去支付
                choosePayType();
                break;
            case R.id.order_sure_receiving:
                //确认收货
                confirmReceipt();
                break;
            case R.id.order_store_name:
                // The shop link does nothing until a load has set a non-empty shopId.
                if(!TextUtils.isEmpty(shopId)){
                    PageManager.openShopHome( mContext, shopId);
                }
                break;

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChange(Object o) {
        // Any posted object reaches this method; only an EventBusBean of the two types below
        // triggers a reload, and other types are ignored.
        if (o instanceof EventBusBean) {
            EventBusBean eventBusBean = (EventBusBean) o;
            switch (eventBusBean.getType()) {
                case "order_has_change":
                case "order_has_pay_result":
                    //有订单变化时刷新
                    loadOrderDetail();
                    break;

            }
        }
    }

    /**
     * 选择支付方式
     */
    private void choosePayType() {
        // checkPayType reports whether balance and score payment are available, and those two
        // flags decide what the pay dialog offers.
        ShoppingPayUtils.checkPayType( mContext, new ShoppingPayUtils.OnPayTypeListener() {
            @Override
            public void onPayType(boolean balanceFlag, boolean payScoreFlag) {
                DialogManager.getInstance( mContext)
                        .showPayDialog(balanceFlag, payScoreFlag, new DialogManager.PayDialogListener() {
                            @Override
                            public void onPayTypeSelected(int payType) {
                                //转换弹窗选择的支付类型
                                int realPayType;
                                // The dialog's choice is remapped before paying: 1 becomes 2, 2
                                // becomes 1, and any other value becomes 2. For example, picking
                                // dialog option 2 calls payByType(1).
                                if (payType == 1) {
                                    realPayType = 2;
                                } else if (payType == 2) {
                                    realPayType = 1;
                                } else {
                                    realPayType = 2;
                                }
                                payByType(realPayType);
                            }
                        });
            }
        });

        WQPluginUtil.invoke();
    }

    /**
     * 删除订单
     */
    private void deleteOrder() {
        // On success the page posts "order_has_change" so other subscribers refresh, then closes
        // instead of reloading the deleted order.
        ShoppingCartUtils.deleteOrder( mContext, orderId, 3, new ShoppingCartUtils.OnSuccessListener() {
            @Override
            public void onSuccess() {
                EventBusManager.getInstance().post(new EventBusBean("order_has_change"));
                finish();
            }
        });
        WQPluginUtil.invoke();
    }

    private void confirmReceipt() {
        // A successful confirmation reloads the order, and the new status updates the buttons and
        // the countdown.
        ShoppingCartUtils.confirmReceipt( mContext, orderId, 3, new ShoppingCartUtils.OnSuccessListener() {
            @Override
            public void onSuccess() {
                loadOrderDetail();
            }
        });
        WQPluginUtil.invoke();
    }

    private void payByType(int payType) {
        // Sends the remapped pay type with the order id; the page reloads once the pay call
        // reports success.
        ShoppingCartUtils.payOrder( mContext, payType, orderId, 3, new ShoppingCartUtils.OnSuccessListener() {
            @Override
            public void onSuccess() {
                loadOrderDetail();
            }
        });
        WQPluginUtil.invoke();
    }


    /**
     * 显示订单倒计时，时间为0时隐藏
     */
    private void showCountDown(long countDownTime, String str, String str2) {
        // Only a value of exactly zero hides the tip and skips the countdown; any other value
        // starts it.
        if (countDownTime == 0) {
            order_state_tip.setVisibility(View.GONE);
            return;
        } else {
            order_state_tip.setVisibility(View.VISIBLE);
            order_state_tip.startCountDown(countDownTime, str, str2);
            // Each call replaces the finish listener. When the countdown ends the order is
            // reloaded, so the status the server now reports is shown.
            order_state_tip.setOnPresellFinishListener(new TimeCountDownButton2.OnTimeFinishListener() {

                @Override
                public void onTimeFinish() {
                    loadOrderDetail();
                }
            });
        }

        WQPluginUtil.invoke();
    }


    /**
     * Maps order_status to a label and to which action buttons show. Status 1 and 3 through -1
     * show no countdown, so a tip started by an earlier load is hidden here. A status outside
     * 0–4 and -1 leaves the buttons as they were and clears the status text.
     */
    private void bindOrderState() {
        //状态;0待付款、1待发货、2已发货、3已收货、4交易完成、-1已关闭
        orderStatus = orderDetails.getOrder_status();
        thirdInFlag = orderDetails.getThird_in();
        // The tip is hidden on every bind; only statuses 0 and 2 make it visible again through
        // showCountDown.
        order_state_tip.setVisibility(View.GONE);
        // The amount title reads "需付款" for unpaid (0) and closed (-1) orders, and "实付款" for every
        // other status.
        if (orderStatus == 0 || orderStatus == -1) {
            order_need_pay_money_title.setText("需付款");
        } else {
            order_need_pay_money_title.setText("实付款");
        }
        String stateDesc = "";

        if (orderStatus == 0) {
            // Counts down the loaded pay timeout; a zero timeout leaves the tip hidden.
            showCountDown( orderDetails.getPayTimeout(), "剩余", "自动关闭");
            stateDesc = "等待买家付款";
            cancle_order.setVisibility(View.VISIBLE);
            goto_pay.setVisibility(View.VISIBLE);
            sure_receiving.setVisibility(View.GONE);
            del_order.setVisibility(View.GONE);
            buy_again.setVisibility(View.GONE);

        } else if (orderStatus == 1) {
            stateDesc = "待发货";
            cancle_order.setVisibility(View.GONE);
            goto_pay.setVisibility(View.GONE);
            sure_receiving.setVisibility(View.GONE);
            del_order.setVisibility(View.GONE);
            buy_again.setVisibility(View.GONE);
        } else if (orderStatus == 2) {
            // Counts down the receive timeout; when it ends, the reload picks up the status that
            // follows.
            showCountDown( orderDetails.getReceiveTimeOut(), "剩余", "自动确认收货");
            stateDesc = "卖家已发货";
            cancle_order.setVisibility(View.GONE);
            goto_pay.setVisibility(View.GONE);
            sure_receiving.setVisibility(View.VISIBLE);
            del_order.setVisibility(View.GONE);
            buy_again.setVisibility(View.GONE);
        } else if (orderStatus == 3) {
            stateDesc = "已收货";
            cancle_order.setVisibility(View.GONE);
            goto_pay.setVisibility(View.GONE);
            sure_receiving.setVisibility(View.GONE);
            del_order.setVisibility(View.VISIBLE);
            buy_again.setVisibility(View.GONE);
        } else if (orderStatus == 4) {
            stateDesc = "交易完成";
            cancle_order.setVisibility(View.GONE);
            goto_pay.setVisibility(View.GONE);
            sure_receiving.setVisibility(View.GONE);
            del_order.setVisibility(View.VISIBLE);
            // Completed orders offer "buy again" only when the order is not marked as upgrade
            // goods.
            if (upgradeGoods){
                buy_again.setVisibility(View.GONE);
            }else {
                buy_again.setVisibility(View.VISIBLE);
            }

        } else if (orderStatus == -1) {
            stateDesc = "订单已关闭";
            cancle_order.setVisibility(View.GONE);
            goto_pay.setVisibility(View.GONE);
            sure_receiving.setVisibility(View.GONE);
            del_order.setVisibility(View.VISIBLE);
            buy_again.setVisibility(View.GONE);
        }
        order_state_des.setText(stateDesc);
        WQPluginUtil.invoke();
    }

    /**
     * 加载订单详情
     */
    private void loadOrderDetail() {
        // Each call sends a new request; the callback below fills the whole page from the
        // response.
        RequestManager.customOrderDetail(orderId, new SimpleHttpCallback( mContext) {
            @Override
            public void success(BaseEntity homePageEntity) {
                // The response is cast directly, so the request must return a
                // CustomOrderDetailsEntity.
                CustomOrderDetailsEntity allOrderEntity = (CustomOrderDetailsEntity) homePageEntity;
                bindDetail(allOrderEntity);
            }

            // A helper inside the callback, not an override; it runs the parent success handling
            // on the data before binding anything.
            public void bindDetail(CustomOrderDetailsEntity data) {
                super.success(data);
                // The same call also runs in error, so both outcomes of a request go through it.
                refreshLayout.a();
                shopChatUrl = data.getShop_chat_url();
                // This branch only shows the chat button; when the URL is empty, its visibility is
                // left as it was.
                if (!TextUtils.isEmpty(shopChatUrl)) {
                    goto_kefu_service.setVisibility(View.VISIBLE);
                }
                orderDetails = data;
                if (data.getUpgrade_goods()==1){
                    upgradeGoods = true;
                }else {
                    upgradeGoods = false;
                }
                // Runs after upgradeGoods is set for this load, because the status-4 branch reads
                // that flag.
                bindOrderState();

                address_name.setText(StringUtils.safeString(data.getReceiver_name()));
                address_phone.setText(StringUtils.safeString(data.getReceiver_mobile()));
                // The four address parts are joined with no separator before safeString is applied
                // to the whole result.
                address_info.setText(StringUtils.safeString(data.getReceiver_pro() + data.getReceiver_city() +
                        data.getReceiver_district() + data.getReceiver_address()));
                shopId = data.getShop_id();
                order_store_name.setText(StringUtils.safeString(data.getShop_name()));

                //订单商品列表展示
                LinearLayoutManager manager = new LinearLayoutManager( mContext);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                order_goods_recyclerView.setLayoutManager(manager);
                NewOrderListGoodsListAdapter goodsListAdapter = new NewOrderListGoodsListAdapter(mContext, 
                        convertGoods(data.getGoods_list()), data.getIs_live() == 1 ? 3 : 2,
                        data.getOrder_status(), orderId);
                order_goods_recyclerView.setAdapter(goodsListAdapter);

                order_goods_total_money.setText(String2SpannableStringUtil.formatMoney(data.getGoods_money()));
                order_freight.setText(String2SpannableStringUtil.formatMoney(data.getShipping_money()));
                order_total_money.setText(String2SpannableStringUtil.formatMoney(data.getOrder_money()));
                order_need_pay_money.setText(String2SpannableStringUtil.formatMoney(data.getPay_money()));
                order_use_balance_money.setText(String2SpannableStringUtil.formatDeductMoney(data.getShop_credit_money()));

                // 优惠券抵扣
                String shop_coupon_money = data.getShop_coupon_money();
                // The coupon row is hidden when the amount is empty, "0" or "0.00"; for example,
                // "5.00" shows the row with a formatted deduction.
                if (!TextUtils.isEmpty(shop_coupon_money) &&
                        !TextUtils.equals(shop_coupon_money, "0") &&
                        !TextUtils.equals(shop_coupon_money, "0.00")) {
                    view_coupon.setVisibility(View.VISIBLE);
                    order_use_coupon_money.setText(String2SpannableStringUtil.formatDeductMoney(data.getShop_coupon_money()));
                }else {
                    view_coupon.setVisibility(View.GONE);
                }

                // 积分抵扣
                String score_money = data.getScore_money();
                // The score row is hidden only when the amount is empty or exactly "0.00".
                if (!TextUtils.isEmpty(score_money)  &&!TextUtils.equals(score_money,
                        "0.00")){
                    view_score.setVisibility(View.VISIBLE);
                    tv_order_score_deduction.setText(String2SpannableStringUtil.formatDeductMoney(data.getScore_money()));
                }else {
                    view_score.setVisibility(View.GONE);
                }

                // An empty or missing remark is shown as "无备注".
                String orderRemark = StringUtils.safeString(data.getRemarks());
                if (TextUtils.isEmpty(orderRemark)) {
                    orderRemark = "无备注";
                }
                order_remark.setText(orderRemark);
                order_No.setText(StringUtils.safeString(data.getOrder_no()));
                // "Buy again" sends the order number and the first line's quantity.
                orderNo = data.getOrder_no();
                if (data.getGoods_list() != null && data.getGoods_list().size() > 0) {
                    // The quantity string is parsed to an int, and text that cannot be parsed
                    // gives 0.
                    buyNum = StringUtils.toInt(data.getGoods_list().get(0).getBuy_num(), 0);
                }
                order_deal_No.setText(StringUtils.safeString(data.getOut_trade_no()));
                //订单创建日期
                order_create_time.setText(StringUtils.safeString(data.getCreate_time()));

                //支付时间，为0时隐藏
                if (data.getPayTime() == 0) {
                    layout_order_pay_time.setVisibility(View.GONE);
                } else {
                    String payTime = DateUtils.formatDateTime(data.getPayTime());
                    layout_order_pay_time.setVisibility(View.VISIBLE);
                    order_pay_time.setText(payTime);
                }

                //发货时间，为0时隐藏
                if (data.getDeliverTime() == 0) {
                    layout_order_shipments_time.setVisibility(View.GONE);
                } else {
                    String shipmentsTime = DateUtils.formatDateTime(data.getDeliverTime());
                    layout_order_shipments_time.setVisibility(View.VISIBLE);
                    order_shipments_time.setText(shipmentsTime);
                }


            }

            @Override
            public void error(int code, String msg) {
                // On failure the page keeps its current data and shows the server message as a
                // toast.
                super.error(code, msg);
                refreshLayout.a();
                ToastUtils.show( mContext, msg);
            }
        });
        WQPluginUtil.invoke();
    }

    /**
     * Copies nine fields from each server goods item into the entity the list adapter takes,
     * keeping the list order. A null list gives an empty list, so the adapter always gets a
     * non-null list.
     */
    private List<OrderGoodsInfoEntity> convertGoods(List<CustomOrderDetailsEntity.CustomGoodsNewBean> goodsList) {
        WQPluginUtil.invoke();
        List<OrderGoodsInfoEntity> goodsInfoEntityList = new ArrayList<>();
        if (goodsList != null) {
            for (CustomOrderDetailsEntity.CustomGoodsNewBean goodsBean : goodsList) {
                OrderGoodsInfoEntity orderGoodsInfoEntity = new OrderGoodsInfoEntity();
                orderGoodsInfoEntity.setGoods_img(goodsBean.getGoods_picture());
                orderGoodsInfoEntity.setGoods_name(goodsBean.getGoods_name());
                orderGoodsInfoEntity.setBuy_num(goodsBean.getBuy_num());
                orderGoodsInfoEntity.setSku_name(goodsBean.getSku_name());
                orderGoodsInfoEntity.setUnit_price(goodsBean.getUnit_price());
                orderGoodsInfoEntity.setRefund_type(goodsBean.getRefund_type());
                orderGoodsInfoEntity.setRefund_status(goodsBean.getRefund_status());
                orderGoodsInfoEntity.setId(goodsBean.getId());
                orderGoodsInfoEntity.setDelivery_id(goodsBean.getDelivery_id());
                goodsInfoEntityList.add(orderGoodsInfoEntity);
            }
        }
        return goodsInfoEntityList;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscription made in initView, so order events stop reloading this page
        // after it is destroyed.
        EventBusManager.getInstance().unregister(this);
    }


}
