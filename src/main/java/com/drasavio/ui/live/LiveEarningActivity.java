/*
 * Shows an anchor's earnings: a header of five amounts and a paged list below it. initView sets up
 * the title bar and a RecyclerViewHelper, then requests the anchor summary, whose amounts fill the
 * header text views. The helper calls back into getData, which routes to loadOrderList with the
 * helper's page index. Each page response is handed back to the helper through addData or onError,
 * so the paging state lives in the helper. Both request callbacks touch refreshLayout only after a
 * null check.
 */
package com.drasavio.ui.live;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlib.BaseActivity;
import com.commonlib.entity.BaseEntity;
import com.commonlib.manager.recyclerview.RecyclerViewHelper;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.ScreenUtils;
import com.commonlib.util.String2SpannableStringUtil;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.live.LiveUserCenterEntity;
import com.drasavio.entity.liveOrder.AliOrderListEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.live.adapter.LiveEarningListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 我的收益
 */
public class LiveEarningActivity extends BaseActivity {
    @BindView(R.id.mytitlebar)
    TitleBar mytitlebar;
    @BindView(R.id.status_bar_bg)
    View statusbarBg;
    @BindView(R.id.anchor_money_usable)
    TextView anchor_money_usable;
    @BindView(R.id.anchor_money_today)
    TextView anchor_money_today;
    @BindView(R.id.anchor_money_yesterday)
    TextView anchor_money_yesterday;
    @BindView(R.id.anchor_money_month)
    TextView anchor_money_month;
    @BindView(R.id.anchor_money_last_month)
    TextView anchor_money_last_month;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Owns the adapter and the paging. loadOrderList is only reached through this helper's
     * getData, so the field is already set when an order response calls back into it.
     */
    private RecyclerViewHelper listHelper;
    /**
     * Holds the last page requested by loadOrderList, starting at 1. Each call overwrites it, and
     * it is read only to build that same request.
     */
    private int pageNo = 1;
    int barHeight = 288;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_earning;
    }

    @Override
    protected void initView() {
        setStatusBar(3);
        // Sizes the background view to the real status bar height, so the content below it starts
        // under the bar instead of behind it.
        statusbarBg.getLayoutParams().height = ScreenUtils.getStatusBarHeight(mContext);


        // A color of 0 is fully transparent, so the layout behind shows through the title bar.
        mytitlebar.setBackgroundColor(0);//背景
        mytitlebar.setTitle("我的收益");
        mytitlebar.setFinishActivity(this);
        // The anonymous helper builds the adapter over its own dataList and asks for pages by
        // index. The refresh layout it wraps is the same one that both request callbacks act on.
        listHelper = new RecyclerViewHelper(refreshLayout){
            @Override
            protected BaseQuickAdapter getAdapter() {
                return new LiveEarningListAdapter(dataList);
            }

            @Override
            protected void getData() {
                loadOrderList(getPageIndex());
            }
        };


        loadUserCenterInfo();
        WQPluginUtil.invoke();
    }

    @Override
    protected void initData() {

    }

    /**
     * 获取主播信息
     */
    private void loadUserCenterInfo() {
        RequestManager.getAnchorUserCenterInfo(new SimpleHttpCallback(mContext){
            @Override
            public void success(BaseEntity baseEntity) {
                // The callback is used raw, so the response is cast to LiveUserCenterEntity here
                // without a compile-time type check.
                showUserCenterInfo((LiveUserCenterEntity) baseEntity);
            }

            public void showUserCenterInfo(LiveUserCenterEntity data) {
                // Passes the entity to the base callback's success before the header is updated.
                super.success(data);

                if (refreshLayout != null) {
                    refreshLayout.a();
                }

                LiveUserCenterEntity.AnchorInfo anchorInfo = data.getAnchor_info();
                // A missing anchor_info falls back to an empty AnchorInfo, so the five setText
                // calls below still run instead of failing on null.
                if (anchorInfo == null) {
                    anchorInfo = new LiveUserCenterEntity.AnchorInfo();
                }
                // Each amount goes through String2SpannableStringUtil.toSpannable before it is
                // shown: usable balance first, then today, yesterday, this month and last month.
                anchor_money_usable.setText(String2SpannableStringUtil.toSpannable(anchorInfo.getTotal_settlement()));
                anchor_money_today.setText(String2SpannableStringUtil.toSpannable(anchorInfo.getToday_estimate()));
                anchor_money_yesterday.setText(String2SpannableStringUtil.toSpannable(anchorInfo.getYesterday_estimate()));
                anchor_money_month.setText(String2SpannableStringUtil.toSpannable(anchorInfo.getThis_month_estimate()));
                anchor_money_last_month.setText(String2SpannableStringUtil.toSpannable(anchorInfo.getLast_month_settlement()));
            }

            @Override
            public void error(int errorType, String msg) {
                // On failure the header keeps whatever text it had before; only the refresh layout
                // is touched.
                super.error(errorType, msg);
                if (refreshLayout != null) {
                    refreshLayout.a();
                }

            }
        });

        WQPluginUtil.invoke();
    }




    /**
     * 获取订单数据
     */
    private void loadOrderList(int pageNo) {
        // Records the page the helper asked for; the request below fetches 10 rows of that page.
        this.pageNo = pageNo;
        RequestManager.unionOrderList(1,0, "1,2,3,4", this.pageNo,10, new SimpleHttpCallback<AliOrderListEntity>(mContext) {
            @Override
            public void success(AliOrderListEntity orderListEntity) {
                showOrderList(orderListEntity);
            }

            public void showOrderList(AliOrderListEntity sourceBean) {
                super.success(sourceBean);
                // Hands the page's rows to the helper, which holds the list data and the paging
                // state.
                listHelper.addData(sourceBean.getList());
            }

            @Override
            public void error(int errorType, String msg) {
                super.error(errorType, msg);
                // Passes the failure to the helper along with its type and message.
                listHelper.onError(errorType, msg);
            }
        });

        WQPluginUtil.invoke();
    }




    @OnClick({R.id.goto_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goto_withdraw://去提现
                PageManager.openWithdrawPage(mContext, 0, "");
                break;
        }
    }
}
