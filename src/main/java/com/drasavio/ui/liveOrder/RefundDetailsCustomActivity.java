/*
 * Shows the refund details of one order, whose id comes from the "order_id" extra, and lets the
 * buyer act on that refund. initView registers with the event bus, sets up pull-to-refresh and
 * calls loadRefundDetail. loadRefundDetail fills the seller address, goods list and refund facts
 * from the server reply, builds a fresh OrderInfoBean, and lets updateRefundStatus choose the
 * status text, countdown and bottom buttons. Clicks either open other pages, passing orderId and
 * the latest orderInfo, or call cancelRefund or submitPlatformIntervention, which close or reload
 * the page on success. Pull-to-refresh, an "order_has_change" event and the end of the countdown
 * all run loadRefundDetail again.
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
import com.drasavio.entity.customShop.CustomOrderRefundDetailsEntity;
import com.drasavio.entity.customShop.OrderInfoBean;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.liveOrder.adapter.OrderDetailsGoodsListAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 退款详情
 */
public class RefundDetailsCustomActivity extends BaseActivity {
    int refundCode = 288;
    String orderId;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.order_refund_state)
    TextView order_refund_state;
    @BindView(R.id.order_state_tip)
    TimeCountDownButton2 order_state_tip;
    @BindView(R.id.address_name)
    TextView address_name;
    @BindView(R.id.address_phone)
    TextView address_phone;
    @BindView(R.id.address_info)
    TextView address_info;
    @BindView(R.id.order_goods_recyclerView)
    RecyclerView order_goods_recyclerView;
    @BindView(R.id.refreshLayout)
    ShipRefreshLayout refreshLayout;
    @BindView(R.id.layout_seller_address)
    View layout_seller_address;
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
    @BindView(R.id.order_refund_agreement)
    TextView order_refund_agreement;
    @BindView(R.id.layout_bottom_bt)
    View layout_bottom_bt;
    @BindView(R.id.goto_look_refund_progess)
    TextView goto_look_refund_progess;
    @BindView(R.id.goto_cancel_refund)
    TextView goto_cancel_refund;
    @BindView(R.id.goto_fill_logistics)
    TextView goto_fill_logistics;
    @BindView(R.id.goto_request_service)
    TextView goto_request_service;
    @BindView(R.id.goto_submit_apply_again)
    TextView goto_submit_apply_again;
    @BindView(R.id.goto_kefu_service)
    View goto_kefu_service;
    /**
     * Chat link from the latest detail reply; the customer-service entry is made visible only when
     * this is non-empty, and a click opens it after the login check.
     */
    private String shopChatUrl;
    /**
     * Rebuilt on every successful detail load and handed to the logistics and apply-again pages;
     * it stays null until the first reply arrives.
     */
    OrderInfoBean orderInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_details_custom;
    }

    @Override
    protected void initView() {
        setStatusBar(3);
        // This registration is undone in onDestroy; without it onEventChange would never receive
        // the "order_has_change" reloads.
        EventBusManager.getInstance().register(this);
        titleBar.setTitleWhiteTextStyle(true);
        titleBar.setTitle("退款详情");
        titleBar.setFinishActivity(this);
        // StringUtils.getNonNullString turns a missing "order_id" extra into a non-null string, so the requests
        // below always get an id, even if it is empty.
        orderId = StringUtils.getNonNullString(getIntent().getStringExtra("order_id"));

        //设置下拉刷新
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        // Load-more is switched off just above, so onLoadMore is left empty and only onRefresh
        // does work, refetching the details.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadRefundDetail();
            }
        });
        // First load of the page; later loads come from pull-to-refresh, bus events or the
        // countdown ending.
        loadRefundDetail();
        WQPluginUtil.a();
    }

    @Override
    protected void initData() {
        WQPluginUtil.a();
    }

    @OnClick({R.id.goto_look_refund_progess, R.id.goto_cancel_refund,
            R.id.goto_fill_logistics, R.id.goto_kefu_service, R.id.goto_submit_apply_again})
    public void onViewClicked(View view) {
        // goto_request_service is not in the click list; its listener is set on each load inside
        // updateRefundStatus instead.
        switch (view.getId()) {
            case R.id.goto_look_refund_progess:
                PageManager.startRefundProgress(mContext, orderId, 3);
                break;
            case R.id.goto_cancel_refund:
                cancelRefund();
                break;
            case R.id.goto_fill_logistics:
                // orderInfo holds whatever the last successful load put into it: the order id,
                // goods list and pay money.
                PageManager.startFillRefundLogisticsCustom(mContext, orderId, orderInfo);
                break;
            case R.id.goto_kefu_service:
                // The chat page opens only once LoginCheckUtil reports a logged-in user through
                // onLogin.
                LoginCheckUtil.needLogin(new LoginCheckUtil.LoginStateListener() {
                    @Override
                    public void onLogin() {
                        PageManager.openShopChat(mContext, shopChatUrl);
                    }
                });
                break;
            case R.id.goto_submit_apply_again:
                PageManager.startApplyRefundAgainCustom(mContext, orderInfo);
                break;
        }
    }

    /**
     * 事件通知
     *
     * @param object
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChange(Object object) {
        // Objects that are not an EventBusBean are ignored, and so is every other type; only
        // "order_has_change", such as the one cancelRefund posts, triggers a reload.
        if (object instanceof EventBusBean) {
            EventBusBean eventBusBean = (EventBusBean) object;
            String type = eventBusBean.getType();
            switch (type) {
                case "order_has_change":
                    loadRefundDetail();
                    break;
            }
        }
    }

    /**
     * 加载详情
     */
    private void loadRefundDetail() {
        // The callback is built without a type argument, so success receives a plain BaseEntity
        // and casts it to CustomOrderRefundDetailsEntity before filling the page.
        RequestManager.customQueryRefundDetail(orderId, new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity entity) {
                handleDetailSuccess((CustomOrderRefundDetailsEntity) entity);
            }

            public void handleDetailSuccess(CustomOrderRefundDetailsEntity entity) {
                // Lets SimpleHttpCallback run its own success handling before any view is filled.
                super.success(entity);
                shopChatUrl = entity.getShop_chat_url();
                if (!TextUtils.isEmpty(shopChatUrl)) {
                    goto_kefu_service.setVisibility(View.VISIBLE);
                }
                // A new bean on each reply, so no goods or money from an earlier load carry over
                // into the pages opened from the buttons.
                orderInfo = new OrderInfoBean();

                // Status text, countdown and the five bottom buttons are settled first, from
                // refund_status and third_in alone.
                updateRefundStatus(entity);

                CustomOrderRefundDetailsEntity.ShopBean shopBean = entity.getShop();
                // A missing shop block is replaced by an empty bean, which leaves shop_man empty
                // and so hides the seller address section.
                if (shopBean == null)
                    shopBean = new CustomOrderRefundDetailsEntity.ShopBean();

                if (TextUtils.isEmpty(shopBean.getShop_man())) {
                    layout_seller_address.setVisibility(View.GONE);
                } else {
                    layout_seller_address.setVisibility(View.VISIBLE);
                    address_name.setText(StringUtils.getNonNullString(shopBean.getShop_man()));
                    address_phone.setText(StringUtils.getNonNullString(shopBean.getShop_tel()));
                    // Null parts become empty strings, and the city and street are joined with no
                    // separator between them.
                    address_info.setText(StringUtils.getNonNullString(shopBean.getShop_city()) + StringUtils.getNonNullString(shopBean.getShop_address()));
                }

                order_refund_agreement.setVisibility(View.VISIBLE);
                order_refund_agreement.setText("请填写真是退货物流信息，逾期未填写，退货申请将关闭，关闭后若超出保障期，将无法再次发起售后申请");

                // The layout manager and adapter are created anew on each load, replacing the list
                // shown by the previous load.
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
                mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                order_goods_recyclerView.setLayoutManager(mLayoutManager);
                List goodsList = entity.getGoods();
                // A null goods list becomes an empty one, so the adapter, orderInfo and the goods
                // count all work with zero items instead of null.
                if (goodsList == null) {
                    goodsList = new ArrayList<>();
                }
                orderInfo.setOrderId(orderId);
                orderInfo.setGoodsList(goodsList);
                orderInfo.setPayMoney(entity.getOrder_money());
                OrderDetailsGoodsListAdapter goodsAdapter = new OrderDetailsGoodsListAdapter(mContext, goodsList);
                order_goods_recyclerView.setAdapter(goodsAdapter);

                CustomOrderRefundDetailsEntity.RefundBean refundBean = entity.getRefund();
                if (refundBean == null)
                    refundBean = new CustomOrderRefundDetailsEntity.RefundBean();
                order_refund_reason.setText(StringUtils.getNonNullString(refundBean.getReason_desc()));
                order_refund_apply_time.setText(DateUtils.formatDateTime(refundBean.getCreatetime()));
                order_refund_money.setText(String2SpannableStringUtil.getMoneyText(refundBean.getRefund_money()));
                order_refund_No.setText(StringUtils.getNonNullString(entity.getOut_trade_no()));
                // The count is the size of the goods list shown above; for example three goods
                // display as "3".
                order_refund_goods_num.setText(StringUtils.getNonNullString("" + goodsList.size()));
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
            }
        });
        WQPluginUtil.a();
    }

    /**
     * 启动倒计时
     *
     * @param time
     */
    private void startCountDown(long time, String description, final String endTip) {
        // A remaining time of zero hides the tip instead of starting a countdown.
        if (time == 0) {
            order_state_tip.setVisibility(View.GONE);
        } else {
            order_state_tip.startCountDown(time, description, endTip);
            // When the countdown runs out the details are fetched again, so the server reply
            // decides the next status and updateRefundStatus redraws the page.
            order_state_tip.setOnPresellFinishListener(new TimeCountDownButton2.OnTimeFinishListener() {
                @Override
                public void onTimeFinish() {
                    loadRefundDetail();
                }
            });
            WQPluginUtil.a();
        }
    }

    /**
     * 平台介入
     */
    private void submitPlatformIntervention() {
        // The dialog is dismissed in both success and error, so it never stays open after the
        // request returns.
        showProgressDialog();
        RequestManager.customRefundOrderUp(orderId, new SimpleHttpCallback<BaseEntity>(mContext) {
            @Override
            public void success(BaseEntity entity) {
                super.success(entity);
                dismissProgressDialog();
                ToastUtils.showToast(mContext, "平台已介入");
                // Reloading lets updateRefundStatus redraw the intervention button label and click
                // from the new third_in value.
                loadRefundDetail();
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
                dismissProgressDialog();
                ToastUtils.showToast(mContext, msg);
            }
        });
        WQPluginUtil.a();
    }

    /**
     * 取消申请
     */
    private void cancelRefund() {
        showProgressDialog();
        RequestManager.customCancelRefundApply(orderId, new SimpleHttpCallback<BaseEntity>(mContext) {
            @Override
            public void success(BaseEntity entity) {
                super.success(entity);
                dismissProgressDialog();
                ToastUtils.showToast(mContext, "申请已取消");
                // Tells subscribers, this page among them while still registered, that the order
                // changed, then closes the page.
                EventBusManager.getInstance().post(new EventBusBean("order_has_change"));
                finish();
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
                dismissProgressDialog();
                ToastUtils.showToast(mContext, msg);
            }
        });
        WQPluginUtil.a();
    }

    /**
     * Maps refund_status to the state text, the countdown and the visible bottom buttons. For
     * example, 1 shows cancel and progress and starts the countdown from lasttime, 2 shows cancel
     * and progress, 3 adds fill logistics, 4 and 5 show only progress, and -1 shows platform
     * intervention and apply again. Status 0 hides all five buttons but leaves the state text
     * unchanged, and any other value leaves text and buttons as they were.
     */
    private void updateRefundStatus(CustomOrderRefundDetailsEntity entity) {
        int status = entity.getRefund_status();
        int thirdIn = entity.getThird_in();//0未介入 1已介入
        if (status == 0) {
            goto_cancel_refund.setVisibility(View.GONE);
            goto_fill_logistics.setVisibility(View.GONE);
            goto_look_refund_progess.setVisibility(View.GONE);
            goto_request_service.setVisibility(View.GONE);
            goto_submit_apply_again.setVisibility(View.GONE);
        } else if (status == 1) {
            order_refund_state.setText("退款中，等待卖家同意");
            // Only status 1 starts a countdown, with "剩余" before the time and "自动确认" shown when it
            // ends.
            startCountDown(entity.getLasttime(), "剩余", "自动确认");
            goto_cancel_refund.setVisibility(View.VISIBLE);
            goto_fill_logistics.setVisibility(View.GONE);
            goto_look_refund_progess.setVisibility(View.VISIBLE);
            goto_request_service.setVisibility(View.GONE);
            goto_submit_apply_again.setVisibility(View.GONE);
        } else if (status == 2) {
            order_refund_state.setText("退款中，等待买家修改");
            goto_cancel_refund.setVisibility(View.VISIBLE);
            goto_fill_logistics.setVisibility(View.GONE);
            goto_look_refund_progess.setVisibility(View.VISIBLE);
            goto_request_service.setVisibility(View.GONE);
            goto_submit_apply_again.setVisibility(View.GONE);

        } else if (status == 3) {
            order_refund_state.setText("退款中，等待买家退货");
            goto_cancel_refund.setVisibility(View.VISIBLE);
            goto_fill_logistics.setVisibility(View.VISIBLE);
            goto_look_refund_progess.setVisibility(View.VISIBLE);
            goto_request_service.setVisibility(View.GONE);
            goto_submit_apply_again.setVisibility(View.GONE);

        } else if (status == 4) {
            order_refund_state.setText("退款中，等待卖家确认收货");
            goto_cancel_refund.setVisibility(View.GONE);
            goto_fill_logistics.setVisibility(View.GONE);
            goto_look_refund_progess.setVisibility(View.VISIBLE);
            goto_request_service.setVisibility(View.GONE);
            goto_submit_apply_again.setVisibility(View.GONE);

        } else if (status == 5) {
            order_refund_state.setText("退款成功");
            goto_cancel_refund.setVisibility(View.GONE);
            goto_fill_logistics.setVisibility(View.GONE);
            goto_look_refund_progess.setVisibility(View.VISIBLE);
            goto_request_service.setVisibility(View.GONE);
            goto_submit_apply_again.setVisibility(View.GONE);

        } else if (status == -1) {
            order_refund_state.setText("退款失败");
            goto_cancel_refund.setVisibility(View.GONE);
            goto_fill_logistics.setVisibility(View.GONE);
            goto_look_refund_progess.setVisibility(View.GONE);
            goto_request_service.setVisibility(View.VISIBLE);
            goto_submit_apply_again.setVisibility(View.VISIBLE);
            // Only the value 1 switches the label to the already-intervened text; every other
            // value keeps the request label.
            if (thirdIn == 1) {
                goto_request_service.setText("平台已介入");
            } else {
                goto_request_service.setText("平台介入");
            }
            // The listener is replaced on each load: with thirdIn 0 a click calls
            // submitPlatformIntervention, and any other value only shows a waiting toast.
            goto_request_service.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (thirdIn == 0) {
                        submitPlatformIntervention();
                    } else {
                        ToastUtils.showToast(mContext, "平台已介入，请耐心等待~");
                    }
                }
            });
        }
        WQPluginUtil.a();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the bus stops delivering events to this page
        // once it is destroyed.
        EventBusManager.getInstance().unregister(this);
    }
}
