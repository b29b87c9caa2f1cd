/*
 * Shows the team fans dashboard: a header with fan growth counts, a tabbed bar chart of page-view
 * figures and a pie chart of the user structure. initView sizes the header and wires scroll and
 * click handlers, and initData sets up the tabs and then starts three independent requests through
 * RequestManager. Each request has a SimpleHttpCallback that copies the response into the bound
 * views or charts. Selecting a tab re-runs only the bar chart request, with a day offset taken
 * from the tab position.
 */
package com.drasavio.ui.zongdai;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.commonlib.BaseActivity;
import com.commonlib.entity.BaseEntity;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.BigDecimalMoneyUtils;
import com.commonlib.util.ScreenUtils;
import com.commonlib.util.StringUtils;
import com.commonlib.widget.FakeBoldTextView;
import com.commonlib.widget.RoundGradientLinearLayout2;
import com.commonlib.widget.TitleBar;
import com.commonlib.widget.chart.HBarChart;
import com.commonlib.widget.chart.HPieChart;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.zongdai.AgentFansDataEntity;
import com.drasavio.entity.zongdai.AgentFansUserStructEntity;
import com.drasavio.entity.zongdai.FansStetisticsEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.TabEntity;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队粉丝
 */
@Route(path = "/android/AgentFansCenterPage")
public class AgentFansCenterActivity extends BaseActivity {
    int headOffset = 288;

    @BindView(R.id.mytitlebar)
    TitleBar mytitlebar;
    @BindView(R.id.iv_head_bg)
    ImageView ivHeadBg;
    @BindView(R.id.fl_head_bg)
    FrameLayout flHeadBg;
    @BindView(R.id.ll_head_bottom)
    LinearLayout llHeadBottom;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.ll_invite)
    RoundGradientLinearLayout2 llInvite;
    @BindView(R.id.tv_fans_total)
    TextView tvFansTotal;
    @BindView(R.id.tv_fans_today)
    FakeBoldTextView tvFansToday;
    @BindView(R.id.tv_fans_week)
    FakeBoldTextView tvFansWeek;
    @BindView(R.id.tv_fans_yestoday)
    FakeBoldTextView tvFansYestoday;
    @BindView(R.id.tv_fans_month)
    FakeBoldTextView tvFansMonth;
    @BindView(R.id.tabLayout)
    CommonTabLayout tabLayout;
    @BindView(R.id.barChart)
    HBarChart barChart;
    @BindView(R.id.pieChart)
    HPieChart pieChart;
    @BindView(R.id.iv_top_bg)
    ImageView ivTopBg;


    /**
     * The views bound with BindView below come from this layout, so their ids must exist in it.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_fans_center;
    }

    @Override
    protected void initView() {

        setStatusBar(4);

        // The cast requires rlTop's parent to be a LinearLayout, or a ClassCastException is
        // thrown.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlTop.getLayoutParams();
        // The height is 82 + 44 + 77 = 203 dp converted to pixels, plus the status bar height, so
        // the header grows with the status bar.
        layoutParams.height = ScreenUtils.dp2px(mContext, 82 + 44 + 77) + ScreenUtils.getStatusBarHeight(mContext);
        rlTop.setLayoutParams(layoutParams);

        // The cast requires flHeadBg's parent to be a FrameLayout; its height of 44 dp plus the
        // status bar covers the title bar area.
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) flHeadBg.getLayoutParams();
        layoutParams1.height = ScreenUtils.dp2px(mContext, 44) + ScreenUtils.getStatusBarHeight(mContext);
        flHeadBg.setLayoutParams(layoutParams1);


        mytitlebar.setFinishActivity(AgentFansCenterActivity.this);
        mytitlebar.setTitle("团队粉丝");
        mytitlebar.setTitleWhiteTextStyle(true);

        // The threshold is computed once and then captured by the listener below.
        int scrollThreshold = ScreenUtils.dp2px(mContext, 30);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Because the comparison is >=, scrolling exactly 30 dp already shows the header
                // background, and scrolling back below 30 dp hides it again.
                if (scrollY >= scrollThreshold) {
                    ivHeadBg.setVisibility(View.VISIBLE);
                } else {
                    ivHeadBg.setVisibility(View.GONE);
                }
            }
        });

        // Tapping the top header area opens the fans list, and tapping llInvite opens the invite
        // page.
        rlTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageManager.openFansListPage(mContext);
            }
        });

        llInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageManager.openInvitePage(mContext);
            }
        });
        WQPluginUtil.callPlugin();
    }

    /**
     * initTabs runs first, so the tab listener is in place before any data arrives; the bar chart
     * is first loaded for position 0, the "今日" tab.
     */
    @Override
    protected void initData() {
        initTabs();

        loadFansStatistics();

        loadPageViewsByDay(0);

        loadUserStruct();
        WQPluginUtil.callPlugin();
    }

    private void initTabs() {
        ArrayList<CustomTabEntity> tabList = new ArrayList<>();
        tabList.add(new TabEntity("今日", 0, 0));
        tabList.add(new TabEntity("昨日", 0, 0));
        tabList.add(new TabEntity("近7天", 0, 0));
        tabList.add(new TabEntity("近30天", 0, 0));
        tabLayout.setTabData(tabList);
        // Only a change of tab triggers a reload, because onTabReselect does nothing, so tapping
        // the current tab again sends no request.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                loadPageViewsByDay(position);
            }

            @Override
            public void onTabReselect(int position) {

            }

            public boolean c(int position) {
                return true;
            }
        });
        WQPluginUtil.callPlugin();
    }

    private void loadFansStatistics() {
        RequestManager.fansStatistics(new SimpleHttpCallback<FansStetisticsEntity>(mContext) {
            @Override
            public void success(FansStetisticsEntity entity) {
                super.success(entity);
                // The early return skips all updates when the bound view is null, so a response
                // that arrives without bound views changes nothing.
                if (tvFansToday == null) {
                    return;
                }
                // Only the total goes through formatAmount, while the four period counts are shown
                // as the raw strings; nonNull is applied to each value before it is shown.
                tvFansTotal.setText(BigDecimalMoneyUtils.formatAmount(StringUtils.nonNull(entity.getAll_add_num())));
                tvFansToday.setText(StringUtils.nonNull(entity.getToday_add_num()));
                tvFansWeek.setText(StringUtils.nonNull(entity.getLast7day_add_num()));
                tvFansYestoday.setText(StringUtils.nonNull(entity.getYesterday_add_num()));
                tvFansMonth.setText(StringUtils.nonNull(entity.getLast30day_add_num()));
            }

            @Override
            public void error(int type, String desc) {
                super.error(type, desc);
            }
        });
        WQPluginUtil.callPlugin();
    }

    /**
     * Maps the tab position to a day offset string: 0 gives "0", 1 gives "-1", 2 gives "-7" and 3
     * gives "-30", and any other position keeps the default "0".
     */
    private void loadPageViewsByDay(int position) {
        String day = "0";
        switch (position) {
            case 0:
                day = "0";
                break;
            case 1:
                day = "-1";
                break;
            case 2:
                day = "-7";
                break;
            case 3:
                day = "-30";
                break;
        }
        RequestManager.userPageView(day, new SimpleHttpCallback<AgentFansDataEntity>(mContext) {
            @Override
            public void success(AgentFansDataEntity entity) {
                super.success(entity);
                // When the response has no bar data the list stays empty and is still passed to
                // setData, so the chart is replaced rather than left with the previous tab's bars.
                ArrayList<BarEntry> barEntries = new ArrayList<>();
                AgentFansDataEntity.BarBean barBean = entity.getBar();
                if (barBean != null) {
                    // The x positions 0 to 3 fix the bar order as operators, effective, active and
                    // new buyers, each labelled by the third argument.
                    barEntries.add(new BarEntry(0, barBean.getTeam(), "运营商"));
                    barEntries.add(new BarEntry(1, barBean.getEffective(), "有效"));
                    barEntries.add(new BarEntry(2, barBean.getActive_user(), "活跃"));
                    barEntries.add(new BarEntry(3, barBean.getBuy_first(), "新买家"));
                }
                barChart.setData(barEntries);
            }

            @Override
            public void error(int type, String desc) {
                super.error(type, desc);
            }
        });
        WQPluginUtil.callPlugin();
    }

    private void loadUserStruct() {
        RequestManager.userStruct(new SimpleHttpCallback<AgentFansUserStructEntity>(mContext) {
            @Override
            public void success(AgentFansUserStructEntity entity) {
                super.success(entity);
                // A null struct list gives an empty entry list; otherwise each bean becomes one
                // slice with its value and its type as the label.
                List<AgentFansUserStructEntity.StructBean> struct = entity.getStruct();
                List<PieEntry> entries = new ArrayList<PieEntry>();
                if (struct != null) {
                    for (AgentFansUserStructEntity.StructBean bean : struct) {
                        entries.add(new PieEntry(bean.getValue(), bean.getType()));
                    }
                }

                // The centre description is set again on every successful response, just before
                // the new entries replace the chart data.
                pieChart.setCenterDes("总人数(人)");
                pieChart.setData(entries);
            }

            // Errors are only passed to the base callback, so the chart keeps whatever it showed
            // before the failed request.
            @Override
            public void error(int type, String desc) {
                super.error(type, desc);
            }
        });
        WQPluginUtil.callPlugin();
    }
}
