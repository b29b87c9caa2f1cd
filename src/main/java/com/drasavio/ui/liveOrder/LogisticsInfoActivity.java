/*
 * Shows shipment tracking for one order, taking the order id from the intent extra "order_id". A
 * single request returns the carrier name, status text, tracking number, a product picture and a
 * list of tracking steps. The steps fill a vertical list through the adapter, and the other values
 * fill the header views. The loading view stays on screen until the response arrives; it is hidden
 * on success and shows the error code and message on failure.
 */
package com.drasavio.ui.liveOrder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlib.BaseActivity;
import com.commonlib.image.ImageLoader;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.StringUtils;
import com.commonlib.widget.EmptyView;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.liveOrder.LogisticsInfoEntity;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.live.adapter.LogisticsProgessAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流信息详情
 */
public class LogisticsInfoActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    LogisticsProgessAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.page_loading)
    EmptyView pageLoading;
    /**
     * 订单ID
     */
    String orderId;
    @BindView(R.id.logistics_name)
    TextView logistics_name;
    @BindView(R.id.logistics_status)
    TextView logistics_status;
    @BindView(R.id.logistics_No)
    TextView logistics_No;
    @BindView(R.id.goods_pic)
    ImageView goods_pic;
    /**
     * This list is handed to the adapter when it is built. Data from the server later reaches the
     * adapter through setDataList, not by adding to this field.
     */
    List<LogisticsInfoEntity.LogisticsInfo> logisticsList = new ArrayList<>();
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
        // If the extra is absent, orderId is null and is sent to the request as it is.
        orderId = getIntent().getStringExtra("order_id");
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new LogisticsProgessAdapter(mContext, logisticsList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The request starts only after the layout manager and adapter are attached, because the
        // success path calls adapter.setDataList.
        loadLogistics();
        WQPluginUtil.invoke();
    }

    @Override
    protected void initData() {

        WQPluginUtil.invoke();
    }

    @OnClick({})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }

    private void loadLogistics() {
        RequestManager.alibbLogisticsInfo(orderId, new SimpleHttpCallback<LogisticsInfoEntity>(mContext) {

            @Override
            public void success(LogisticsInfoEntity entity) {

                // Success is routed through showLogisticsInfo. That method calls super.success
                // itself, so the base callback's own success handling still runs before the views
                // are filled.
                showLogisticsInfo(entity);
            }


            public void showLogisticsInfo( LogisticsInfoEntity entity) {
                super.success(entity);
                pageLoading.setVisibility(View.GONE);
                LogisticsInfoEntity.GoodsDetailBean goodsDetailBean = entity.getGoods_detail();
                ImageLoader.loadImage(mContext, goods_pic, goodsDetailBean.getGoods_img(), R.drawable.ic_pic_default);
                logistics_name.setText(StringUtils.safeText(entity.getLogisticsCompanyName()));
                logistics_status.setText(StringUtils.safeText(entity.getStatus_text()));
                logistics_No.setText(StringUtils.safeText(entity.getLogisticsBillNo()));
                List<LogisticsInfoEntity.LogisticsInfo> infoList = entity.getList();
                // A missing step list is replaced by an empty one, so the adapter always gets a
                // list and any old rows are cleared.
                if (infoList == null) {
                    infoList = new ArrayList<>();
                }
                adapter.setDataList(infoList);
            }

            @Override
            public void error(int errCode, String errMsg) {
                // The base error handling runs first. After that, the page's empty view switches
                // to an error state showing the code and message in place of the content.
                super.error(errCode, errMsg);
                if (pageLoading != null)
                    pageLoading.showError(errCode, errMsg);
            }
        });
    }

}
