/*
 * Shows shipment tracking for an order, in the same layout as the standard tracking screen, and
 * picks between two requests based on the intent extra "KEY_ORDER_TYPE". Type 0 asks for the goods
 * shipment using the order id and the delivery id. Any other value asks for the refund return
 * shipment using the order id alone. Both requests share one callback, which fills the header
 * views with the logo, carrier name, state text and tracking number, and fills the step list.
 */
package com.drasavio.ui.liveOrder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.commonlib.BaseActivity;
import com.commonlib.image.ImageLoader;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.StringUtils;
import com.commonlib.widget.EmptyView;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.liveOrder.CustomLogisticsInfoEntity;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.live.adapter.CustomLogisticsProgessAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流信息详情
 */
public class LogisticsInfoCustomActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    CustomLogisticsProgessAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.page_loading)
    EmptyView pageLoading;
    /**
     * 订单ID
     */
    String orderId;
    /**
     * 发货ID
     */
    String deliveryId;
    @BindView(R.id.logistics_name)
    TextView logistics_name;
    @BindView(R.id.logistics_status)
    TextView logistics_status;
    @BindView(R.id.logistics_No)
    TextView logistics_No;
    @BindView(R.id.goods_pic)
    ImageView goods_pic;
    /**
     * This list is the adapter's initial backing list. Responses replace the adapter's data
     * through setDataList.
     */
    List<CustomLogisticsInfoEntity.LogisticsInfoBean> logisticsList = new ArrayList<>();
    /**
     * 类型
     * 0：商品物流
     * 其他：退款物流
     */
    private int orderType;
    int defaultCode = 0x120;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logistics_info;
    }

    @Override
    protected void initView() {
        setStatusBar(3);
        titleBar.setTitleWhiteTextStyle(false);
        titleBar.setTitle("物流信息");
        titleBar.setFinishActivity(this);
        // Without the extra, orderType is 0, so the goods-shipment request is used.
        orderType = getIntent().getIntExtra("KEY_ORDER_TYPE", 0);
        orderId = getIntent().getStringExtra("order_id");
        // The delivery id is used only on the goods path. It is passed through safeText there,
        // while the refund path ignores it.
        deliveryId = getIntent().getStringExtra("order_delivery_id");
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new CustomLogisticsProgessAdapter(mContext, logisticsList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        loadLogistics();
        WQPluginUtil.invoke();
    }

    @Override
    protected void initData() {

        WQPluginUtil.invoke();
    }

    private void loadLogistics() {
        // One callback object is built before the branch, so both the goods request and the refund
        // request render their results the same way.
        SimpleHttpCallback<CustomLogisticsInfoEntity> httpCallback = new SimpleHttpCallback<CustomLogisticsInfoEntity>(mContext) {

            @Override
            public void success(CustomLogisticsInfoEntity entity) {
                showLogisticsInfo(entity);

            }

            public void showLogisticsInfo(CustomLogisticsInfoEntity entity) {
                // Calling super.success here keeps the base callback's success handling, because
                // the overridden success only forwards to this method.
                super.success(entity);
                pageLoading.setVisibility(View.GONE);
                ImageLoader.loadImage(mContext, goods_pic, entity.getLogo(), R.drawable.ic_pic_default);
                logistics_name.setText(StringUtils.safeText(entity.getName()));
                logistics_status.setText(StringUtils.safeText(entity.getState_text()));
                logistics_No.setText(StringUtils.safeText(entity.getNo()));
                List<CustomLogisticsInfoEntity.LogisticsInfoBean> infoList = entity.getList();
                // A null step list becomes an empty list, so the adapter still receives data and
                // clears any previous rows.
                if (infoList == null) {
                    infoList = new ArrayList<>();
                }
                adapter.setDataList(infoList);
            }

            @Override
            public void error(int errCode, String errMsg) {
                super.error(errCode, errMsg);
                if (pageLoading != null)
                    pageLoading.showError(errCode, errMsg);
            }
        };
        // For example, KEY_ORDER_TYPE 0 calls customLogisticsInfo(orderId, deliveryId, 0, ...),
        // while KEY_ORDER_TYPE 2 calls refundLogistics(orderId, ...).
        if (orderType == 0)//商品物流
            RequestManager.customLogisticsInfo(orderId, StringUtils.safeText(deliveryId), 0, httpCallback);
        else//退款物流
            RequestManager.refundLogistics(orderId, httpCallback);

        WQPluginUtil.invoke();
    }
}
