/*
 * A variant of the after-sales type chooser for custom-shop orders, reading an OrderInfoBean from
 * the intent extra "order_info". It lists every product of the order in a vertical RecyclerView,
 * not just the first one. Each button starts the custom refund application with the order and a
 * flag, then closes this screen.
 */
package com.drasavio.ui.liveOrder;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlib.BaseActivity;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.customShop.CustomOrderDetailsEntity;
import com.drasavio.entity.customShop.OrderInfoBean;
import com.drasavio.manager.PageManager;
import com.drasavio.ui.liveOrder.adapter.OrderDetailsGoodsListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择售后服务类型
 */
public class OrderChooseServiceCustomActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.order_goods_recyclerView)
    RecyclerView order_goods_recyclerView;
    /**
     * 订单信息
     */
    OrderInfoBean orderInfo;
    /**
     * 订单ID
     */
    String orderId;
    private int serviceType = 3;

    int defaultCode = 0x120;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_choose_service_custom;
    }

    @Override
    protected void initView() {
        setStatusBar(3);
        titleBar.setTitleWhiteTextStyle(false);
        titleBar.setTitle("选择服务类型");
        titleBar.setFinishActivity(this);
        orderInfo = (OrderInfoBean) getIntent().getSerializableExtra("order_info");
        // If the extra is missing, no layout manager or adapter is attached, so the goods list
        // stays empty and orderId stays null.
        if (orderInfo != null) {
            orderId = orderInfo.getOrderId();
            showGoodsList(orderInfo.getGoodsList());
        }
        WQPluginUtil.invoke();
    }

    @Override
    protected void initData() {

        WQPluginUtil.invoke();
    }

    @OnClick({
            R.id.goto_refund,//仅退款
            R.id.goto_refund_with_goods//退货退款
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goto_refund:
                // A flag of true means refund only and false means return and refund. Either way
                // the chooser finishes after starting the next screen.
                PageManager.startApplyRefundCustom(mContext, orderInfo, true);
                finish();
                break;
            case R.id.goto_refund_with_goods:
                PageManager.startApplyRefundCustom(mContext, orderInfo, false);
                finish();
                break;
        }
    }


    private void showGoodsList(List<CustomOrderDetailsEntity.CustomGoodsBean> goodsList) {
        // A null goods list becomes an empty list, so the adapter is always built with a list and
        // the screen shows no rows.
        if (goodsList == null) {
            goodsList = new ArrayList<>();
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        order_goods_recyclerView.setLayoutManager(layoutManager);
        // A new adapter is built on each call; in this class, showGoodsList is called only once,
        // from initView.
        OrderDetailsGoodsListAdapter orderGoodsListAdapter = new OrderDetailsGoodsListAdapter(mContext, goodsList);
        order_goods_recyclerView.setAdapter(orderGoodsListAdapter);
        WQPluginUtil.invoke();
    }

}
