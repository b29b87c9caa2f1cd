/*
 * Shows an agent statistics screen with a balance card, a grid of order and commission figures, a
 * per-platform pie chart, and a sales pie plus bar chart. Each section is filled by its own
 * RequestManager call, and each callback dismisses the shared progress dialog. Filter dialogs
 * store the chosen positions in fields and reload the affected sections; the order-commission
 * filter drives both the grid and the platform pie. isPayMode, set by the top tabs, picks which
 * balance is loaded into the one tvMoney view and whether the button withdraws or pays. EventBus
 * messages refresh the balance or report payment results while the activity is registered, from
 * initView to onDestroy.
 */
package com.drasavio.ui.zongdai;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.commonlib.BaseActivity;
import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.PayInfoBean;
import com.commonlib.entity.ZDDataFilterBean;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.entity.eventbus.PayResultMsg;
import com.commonlib.manager.DialogManager;
import com.commonlib.manager.PayManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.DateUtils;
import com.commonlib.util.StringUtils;
import com.commonlib.util.ToastUtils;
import com.commonlib.widget.RoundGradientLinearLayout2;
import com.commonlib.widget.RoundGradientTextView2;
import com.commonlib.widget.TitleBar;
import com.commonlib.widget.chart.HBarChart;
import com.commonlib.widget.chart.HPieChart;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.zongdai.AgentDataOrderCommissionBean;
import com.drasavio.entity.zongdai.AgentDataOrderCommissionEntity;
import com.drasavio.entity.zongdai.AgentDataPlatformEntity;
import com.drasavio.entity.zongdai.AgentPayCfgEntity;
import com.drasavio.entity.zongdai.AgentPayEntity;
import com.drasavio.entity.zongdai.AgentUserIncomeEntity;
import com.drasavio.entity.zongdai.DataCateRankEntity;
import com.drasavio.entity.zongdai.OwnAllianceCenterEntity;
import com.drasavio.entity.zongdai.UnionPlatformEntity;
import com.drasavio.manager.AgentCfgManager;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.zongdai.adapter.AgentDataOrderCommissionGridAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.TabEntity;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Registered under this route path, so other code can open the page by path through ARouter rather
 * than by class.
 */
@Route(path = "/android/AgentDataStatisticsPage")
public class AgentDataStatisticsActivity extends BaseActivity {

    @BindView(R.id.mytitlebar)
    TitleBar mytitlebar;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    /**
     * Balance last loaded while in pay mode; the pay branch of the action button reads it, and it
     * is set to 0 when that load fails.
     */
    private double ownAllianceMoney;
    /**
     * Balance last loaded while in withdraw mode; the withdraw branch reads it, and it is set to 0
     * when that load fails.
     */
    private double officialAllianceMoney;
    @BindView(R.id.llTopBg)
    RoundGradientLinearLayout2 llTopBg;
    @BindView(R.id.segmentTabLayout)
    CommonTabLayout segmentTabLayout;
    /**
     * False means withdraw mode (first top tab) and true means pay mode (second top tab). It
     * decides which balance request refreshAllianceMoney sends and what the action button does
     * with it.
     */
    private boolean isPayMode = false;

    @BindView(R.id.tvTodayIncome)
    TextView tvTodayIncome;
    @BindView(R.id.tvMonthIncome)
    TextView tvMonthIncome;
    @BindView(R.id.tvLastIncome)
    TextView tvLastIncome;
    @BindView(R.id.tvOrderCommissionTime)
    TextView tvOrderCommissionTime;
    @BindView(R.id.tvOrderCommissionOrder)
    TextView tvOrderCommissionOrder;
    @BindView(R.id.recyclerViewOrderCommission)
    RecyclerView recyclerViewOrderCommission;
    @BindView(R.id.pieChartPlatform)
    HPieChart pieChartPlatform;
    @BindView(R.id.platformTabLayout)
    CommonTabLayout platformTabLayout;
    @BindView(R.id.salePieChart)
    HPieChart salePieChart;
    @BindView(R.id.barChart)
    HBarChart barChart;
    @BindView(R.id.tvToPayWithdraw)
    RoundGradientTextView2 tvToPayWithdraw;
    @BindView(R.id.tvTypeRankTime)
    TextView tvTypeRankTime;

    /**
     * Created in initOrderCommissionGrid; loadOrderCommission calls it unguarded, so that setup
     * must come before any load.
     */
    private AgentDataOrderCommissionGridAdapter orderCommissionAdapter;
    /**
     * Last platform pie response, cached so that switching platform tabs redraws from memory
     * without a new request; it stays null until the first response arrives.
     */
    private AgentDataPlatformEntity platformData;
    // 0：今天；1：昨天；2：近7天；3:近30天
    private int orderCommissionTimeIndex;
    /**
     * Position of the chosen entry in the order filter list, used to preselect it in the dialog;
     * the request itself gets that entry's id.
     */
    private int orderCommissionOrderIndex;
    /**
     * Time position (same scale as orderCommissionTimeIndex) for the sales pie and bar charts,
     * reopened as the preselection of the second filter dialog.
     */
    private int typeRankTimeIndex;
    /**
     * Order filter entries from loadUnionTypes. If the dialog opens before that response arrives,
     * it shows an empty order list.
     */
    private List<ZDDataFilterBean> unionTypeFilters = new ArrayList<>();

    int chartSize =  288;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_data_statistics;
    }

    /**
     * Registers for EventBus first, so payment and withdrawal events reach onEventChange for the
     * whole life of the activity.
     */
    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        setStatusBar(4);
        mytitlebar.setTitleWhiteTextStyle(true);
        mytitlebar.setTitle("数据总览");
        mytitlebar.setFinishActivity(this);
        mytitlebar.getActionText().setTextColor(Color.WHITE);

        ArrayList<CustomTabEntity> segmentTabEntities = new ArrayList<>();
        segmentTabEntities.add(new TabEntity("平台返款余额(元)", 0, 0));
        segmentTabEntities.add(new TabEntity("粉丝提现金额(元)", 0, 0));
        segmentTabLayout.setTabData(segmentTabEntities);
        // Tab 0 selects withdraw mode and tab 1 pay mode. Each switch reloads the balance, because
        // both modes share tvMoney and the value shown must match the new mode.
        segmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    tvToPayWithdraw.setText("去提现");
                    isPayMode = false;
                } else {
                    tvToPayWithdraw.setText("去支付");
                    isPayMode = true;
                }
                refreshAllianceMoney();
            }

            @Override
            public void onTabReselect(int position) {

            }

            public boolean c(int position) {
                return true;
            }
        });

        WQPluginUtil.hook();
    }

    /**
     * Starts every section's first load, all for "today" (position 0). The grid is set up first
     * because loading it touches the adapter it creates. isPayMode is still false here, so the
     * first balance shown is the withdraw-mode one.
     */
    @Override
    protected void initData() {
        initOrderCommissionGrid();
        initPlatformTabs();
        loadCateSale(0);
        loadUserIncome();
        refreshAllianceMoney();
        loadUnionTypes();
        WQPluginUtil.hook();
    }

    /**
     * Three columns, so the five cells built in handleOrderCommission fill one row of three and a
     * second row of two.
     */
    private void initOrderCommissionGrid() {
        recyclerViewOrderCommission.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerViewOrderCommission.setAdapter(orderCommissionAdapter = new AgentDataOrderCommissionGridAdapter(new ArrayList<>()));
        // 默认加载今日数据
        loadOrderCommission(0, 0);
        WQPluginUtil.hook();
    }

    /**
     * Tab positions match the cases in updatePlatformPie. The initial load asks for today's data,
     * which draws the order-count view once it arrives.
     */
    private void initPlatformTabs() {
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(new TabEntity("订单笔数", 0, 0));
        tabs.add(new TabEntity("付款金额", 0, 0));
        tabs.add(new TabEntity("预估佣金", 0, 0));
        tabs.add(new TabEntity("预估利润", 0, 0));
        platformTabLayout.setTabData(tabs);
        platformTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                updatePlatformPie(position);
            }

            @Override
            public void onTabReselect(int position) {
            }

            public boolean c(int position) {
                return true;
            }
        });
        loadPlatformPie(0);
        WQPluginUtil.hook();
    }

    /**
     * The position follows the tab order: 0 orders, 1 payment, 2 commission, 3 profit. Any other
     * position, or a missing list, draws an empty chart, but the center label is left unchanged.
     * This reads platformData, so it does nothing until loadPlatformPie has stored a response.
     */
    private void updatePlatformPie(int position) {
        if (platformData == null) {
            return;
        }
        List<AgentDataPlatformEntity.PlatformNumBean> list = null;
        switch (position) {
            case 0:
                list = platformData.getOrder_num();
                pieChartPlatform.setCenterDes("总订单量(单)");
                break;
            case 1:
                list = platformData.getPay_price();
                pieChartPlatform.setCenterDes("总付款金额(元)");
                break;
            case 2:
                list = platformData.getEstimated_effect();
                pieChartPlatform.setCenterDes("总预估佣金(元)");
                break;
            case 3:
                list = platformData.getEstimated_profit();
                pieChartPlatform.setCenterDes("总预估利润(元)");
                break;
            default:
                break;
        }
        List<PieEntry> entries = new ArrayList<>();
        if (list != null) {
            for (AgentDataPlatformEntity.PlatformNumBean bean : list) {
                entries.add(new PieEntry(bean.getValue(), bean.getName()));
            }
        }
        pieChartPlatform.setShowPer(true);
        pieChartPlatform.setData(entries);
        WQPluginUtil.hook();
    }

    /**
     * One slice per ranking entry; safeString keeps a null name from reaching the chart label. An
     * empty list draws an empty chart.
     */
    private void showSalePie(List<DataCateRankEntity.RankingAppBean> rankingList) {
        List<PieEntry> entries = new ArrayList<>();
        for (DataCateRankEntity.RankingAppBean rank : rankingList) {
            entries.add(new PieEntry(rank.getValue(), StringUtils.safeString(rank.getName())));
        }
        salePieChart.setShowPer(true);
        salePieChart.setCenterDes("总销量(单)");
        salePieChart.setData(entries);
        WQPluginUtil.hook();
    }

    /**
     * Uses the list position as the x value, so bars keep the server's ranking order: the first
     * entry at x=0, the second at x=1, and so on.
     */
    private void showRankBarChart(List<DataCateRankEntity.RankingAppBean> rankingList) {
        List<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < rankingList.size(); i++) {
            DataCateRankEntity.RankingAppBean rank = rankingList.get(i);
            entries.add(new BarEntry(i, rank.getValue(), StringUtils.safeString(rank.getName())));
        }
        barChart.setData(entries);
        WQPluginUtil.hook();
    }

    /**
     * Type 1 is the order-commission filter, which has a time list and an order list and
     * preselects both saved positions. Type 2 is the sales ranking filter; it passes null for the
     * order list and preselects only the saved time. Both share the same four time entries, with
     * positions 0 to 3.
     */
    private void showFilterDialog(int type) {
        List<ZDDataFilterBean> timeFilters = new ArrayList<>();
        timeFilters.add(new ZDDataFilterBean(0, "今日"));
        timeFilters.add(new ZDDataFilterBean(1, "昨日"));
        timeFilters.add(new ZDDataFilterBean(2, "近7天"));
        timeFilters.add(new ZDDataFilterBean(3, "近30天"));

        List<ZDDataFilterBean> orderFilters = new ArrayList<>();
        int timeIndex = 0;
        int orderIndex = 0;

        switch (type) {
            case 1:
                timeIndex = orderCommissionTimeIndex;
                orderIndex = orderCommissionOrderIndex;
                if (unionTypeFilters != null) {
                    orderFilters.addAll(unionTypeFilters);
                }
                break;
            case 2:
                timeIndex = typeRankTimeIndex;
                orderFilters = null;
                break;
        }

        // The listener runs with the chosen positions and entries. Only the branch matching type
        // acts; any other type value shows the dialog but does nothing on selection.
        DialogManager.getInstance(mContext).showAgentFilterDialog(timeFilters, orderFilters, timeIndex, orderIndex, new DialogManager.OnFilterAgent2Listener() {
            @Override
            public void onFilterSelected(int position, ZDDataFilterBean filterTime, int ordePosistion, ZDDataFilterBean filterOrder) {
                switch (type) {
                    case 1:
                        // One time choice reloads both the commission grid and the platform pie.
                        // Both callbacks dismiss the same progress dialog, so it closes when the
                        // first of the two responses returns.
                        showProgressDialog();
                        orderCommissionTimeIndex = position;
                        orderCommissionOrderIndex = ordePosistion;
                        tvOrderCommissionTime.setText(StringUtils.safeString(filterTime.getContent()));
                        // The order label is the entry's text followed by the word for orders; the
                        // request is sent with the entry's id, not its list position.
                        tvOrderCommissionOrder.setText(filterOrder.getContent() + "订单");
                        loadOrderCommission(orderCommissionTimeIndex, filterOrder.getId());
                        loadPlatformPie(orderCommissionTimeIndex);
                        break;
                    case 2:
                        typeRankTimeIndex = position;
                        tvTypeRankTime.setText(StringUtils.safeString(filterTime.getContent()));
                        showProgressDialog();
                        loadCateSale(typeRankTimeIndex);
                        break;
                }
            }
        });
        WQPluginUtil.hook();
    }

    /**
     * Maps a time position to a request. Position 0 sends type 1, an empty start and yesterday as
     * end, and switches the adapter to today mode. Positions 1 to 3 send type 0 with today as end.
     * For example, position 2 sends start = seven days ago and end = today. Any other position
     * sends type 0 with an empty start.
     */
    private void loadOrderCommission(int timeType, int order) {
        int type = 0;
        String endTime = DateUtils.getTodayDate();
        String startTime = "";
        switch (timeType) {
            case 0:
                type = 1;
                endTime = DateUtils.getYesterdayDate();
                break;
            case 1:
                startTime = DateUtils.getYesterdayDate();
                break;
            case 2:
                startTime = DateUtils.getSevenDaysAgoDate();
                break;
            case 3:
                startTime = DateUtils.getThirtyDaysAgoDate();
                break;
            default:
                break;
        }
        orderCommissionAdapter.setTodayMode(type == 1);
        RequestManager.orderProfit(type, order, startTime, endTime, new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity entity) {
                // The response is cast to the entity this request returns; the private handler
                // does the shared success handling before reading fields.
                handleOrderCommission((AgentDataOrderCommissionEntity) entity);
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
                dismissProgressDialog();
            }

            // Builds the five cells in a fixed order: orders, payment, average per customer,
            // estimated commission and estimated profit. Each cell carries its value, rate and
            // status. setData replaces the grid contents rather than adding to them.
            private void handleOrderCommission(AgentDataOrderCommissionEntity data) {
                super.success(data);
                dismissProgressDialog();
                List<AgentDataOrderCommissionBean> beans = new ArrayList<>();
                beans.add(new AgentDataOrderCommissionBean("订单量", data.getOrder_num(), data.getOrder_num_rate(), data.getOrder_num_status()));
                beans.add(new AgentDataOrderCommissionBean("付款金额", data.getPay_price(), data.getPay_price_rate(), data.getPay_price_status()));
                beans.add(new AgentDataOrderCommissionBean("平均客单价", data.getUser_pay(), data.getUser_pay_rate(), data.getUser_pay_status()));
                beans.add(new AgentDataOrderCommissionBean("预估佣金", data.getEstimated_effect(), data.getEstimated_effect_rate(), data.getEstimated_effect_status()));
                beans.add(new AgentDataOrderCommissionBean("预估利润", data.getEstimated_profit(), data.getEstimated_profit_rate(), data.getEstimated_profit_status()));
                orderCommissionAdapter.setData(beans);
            }
        });
        WQPluginUtil.hook();
    }

    /**
     * Position 0 sends type 1 with an empty date. Positions 1 to 3 send type 0 with a single start
     * date, for example seven days ago for position 2. No end date is sent.
     */
    private void loadPlatformPie(int timeType) {
        int type = 0;
        String date = "";
        switch (timeType) {
            case 0:
                type = 1;
                break;
            case 1:
                date = DateUtils.getYesterdayDate();
                break;
            case 2:
                date = DateUtils.getSevenDaysAgoDate();
                break;
            case 3:
                date = DateUtils.getThirtyDaysAgoDate();
                break;
            default:
                break;
        }
        RequestManager.orderPie(type, date, new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity entity) {
                handlePlatform((AgentDataPlatformEntity) entity);
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
                dismissProgressDialog();
            }

            // Caches the response and always redraws with position 0 (order counts). The platform
            // tab strip itself is not changed here.
            private void handlePlatform(AgentDataPlatformEntity entity) {
                super.success(entity);
                dismissProgressDialog();
                platformData = entity;
                updatePlatformPie(0);
            }
        });
        WQPluginUtil.hook();
    }

    /**
     * Uses the same time mapping as loadPlatformPie. The pie and bar chart are both drawn from the
     * one response.
     */
    private void loadCateSale(int timeType) {
        int type = 0;
        String date = "";
        switch (timeType) {
            case 0:
                type = 1;
                break;
            case 1:
                date = DateUtils.getYesterdayDate();
                break;
            case 2:
                date = DateUtils.getSevenDaysAgoDate();
                break;
            case 3:
                date = DateUtils.getThirtyDaysAgoDate();
                break;
            default:
                break;
        }
        RequestManager.cateSale(type, date, 0, new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity entity) {
                handleCateSale((DataCateRankEntity) entity);
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
                dismissProgressDialog();
            }

            private void handleCateSale(DataCateRankEntity data) {
                super.success(data);
                dismissProgressDialog();
                List<DataCateRankEntity.RankingAppBean> rankingApp = data.getRanking_app();
                // A missing ranking list is treated as empty, so both charts are cleared rather
                // than keeping the previous range's data.
                if (rankingApp == null) {
                    rankingApp = new ArrayList<>();
                }
                showSalePie(rankingApp);
                showRankBarChart(rankingApp);
            }
        });
        WQPluginUtil.hook();
    }

    private void loadUserIncome() {
        RequestManager.getAgentUserIncome(new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity entity) {
                handleUserIncome((AgentUserIncomeEntity) entity);
            }

            // Failures are ignored entirely, without calling super.error. The three income texts
            // keep whatever they showed before.
            @Override
            public void error(int code, String msg) {

            }

            private void handleUserIncome(AgentUserIncomeEntity entity) {
                super.success(entity);
                // Checking one bound view stands in for all three; when it is null, the response
                // is dropped without touching any text.
                if (tvTodayIncome != null) {
                    tvTodayIncome.setText(StringUtils.safeString(entity.getToday_income()));
                    tvMonthIncome.setText(StringUtils.safeString(entity.getMonth_income()));
                    tvLastIncome.setText(StringUtils.safeString(entity.getLast_month_receipt()));
                }
            }
        });
        WQPluginUtil.hook();
    }

    @OnClick({
            R.id.view_filter_order_commission,
            R.id.view_filter_type_rank,
            R.id.view_sale_rank,
            R.id.tv_data_detail,
            R.id.tv_to_pay_withdraw,
    })
    public void onViewClicked(View view) {
        // Dispatches by view id. The action button passes the balance for the current mode: the
        // pay-mode balance when paying and the withdraw-mode balance when withdrawing.
        switch (view.getId()) {
            case R.id.tv_data_detail:
                PageManager.openAgentDataDetailPage(mContext);
                break;
            case R.id.view_filter_order_commission:
                showFilterDialog(1);
                break;
            case R.id.view_filter_type_rank:
                showFilterDialog(2);
                break;
            case R.id.view_sale_rank:
                PageManager.openAgentSaleRankPage(mContext);
                break;
            case R.id.tv_to_pay_withdraw:
                if (isPayMode) {
                    withdrawOrPay(ownAllianceMoney);
                } else {
                    withdrawOrPay(officialAllianceMoney);
                }
                break;
            default:
                break;
        }
    }

    private void loadOwnAllianceMoney() {
        // Called with two empty strings. On failure, the pay-mode balance and the shared text both
        // reset to 0.
        RequestManager.getAgentOwnAlliance("", "", new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity entity) {
                handleOwnAlliance((OwnAllianceCenterEntity) entity);
            }

            @Override
            public void error(int code, String msg) {
                if (tvMoney != null) {
                    ownAllianceMoney = 0;
                    tvMoney.setText("0");
                }
            }

            private void handleOwnAlliance(OwnAllianceCenterEntity entity) {
                super.success(entity);
                if (tvMoney != null) {
                    ownAllianceMoney = entity.getMoney();
                    // Shows the double as concatenated text, so a value of 5 appears as "5.0".
                    tvMoney.setText(entity.getMoney() + "");
                }
            }
        });
        WQPluginUtil.hook();
    }

    private void loadOfficialAllianceMoney() {
        // 官方联盟中心
        RequestManager.getAgentOfficialAlliance("", "", new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity entity) {
                handleOfficialAlliance((OwnAllianceCenterEntity) entity);
            }

            @Override
            public void error(int code, String msg) {
                if (tvMoney != null) {
                    officialAllianceMoney = 0;
                    tvMoney.setText("0");
                }
            }

            private void handleOfficialAlliance(OwnAllianceCenterEntity entity) {
                super.success(entity);
                if (tvMoney != null) {
                    officialAllianceMoney = entity.getMoney();
                    tvMoney.setText(entity.getMoney() + "");
                }
            }
        });
        WQPluginUtil.hook();
    }

    /**
     * Sends only the request for the current mode. Tab switches, withdrawal events, Alipay results
     * and successful payment messages all come through here.
     */
    private void refreshAllianceMoney() {
        if (isPayMode) {
            loadOwnAllianceMoney();
        } else {
            loadOfficialAllianceMoney();
        }
        WQPluginUtil.hook();
    }

    /**
     * In pay mode, an amount of exactly 0 shows a toast and stops. Otherwise a confirmation with
     * the amount appears, for example "支付金额为12.5元，是否继续支付？" for 12.5, and only its right button
     * opens the pay dialog. In withdraw mode the page opens with 3 and the amount as text, such as
     * "12.5", with no zero check.
     */
    private void withdrawOrPay(double money) {
        if (isPayMode) {
            if (money == 0) {
                ToastUtils.show(mContext, "当前支付金额为0元，无需支付");
                return;
            }
            DialogManager.getInstance(mContext).showConfirmDialog("提示", "支付金额为" + money + "元" + "，是否继续支付？", "取消", "确定", new DialogManager.OnClickListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    showPayDialog();
                }
            });
        } else {
            PageManager.openWithdrawPage(mContext, 3, money + "");
        }
        WQPluginUtil.hook();
    }

    private void showPayDialog() {
        // Passes the negation of each config switch, the Alipay switch first and then the WeChat
        // switch, along with true. The chosen pay type is sent on to requestPayment.
        AgentPayCfgEntity agentPayCfgEntity = AgentCfgManager.getPayCfg();
        DialogManager.getInstance(mContext).showPayTypeDialog(!agentPayCfgEntity.isAlipay_switch(), !agentPayCfgEntity.isWxpay_switch(), true, new DialogManager.PayDialogListener() {
            @Override
            public void onPayTypeSelected(int payType) {
                requestPayment(payType);
            }
        });
        WQPluginUtil.hook();
    }

    // 支付方式 1支付宝 2微信
    private void requestPayment(int payType) {
        showProgressDialog();
        // The progress dialog opened above is closed by either handlePayment or error. dataJson
        // reads the raw response to start the payment SDK.
        RequestManager.getAgenPayment(payType, new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity entity) {
                handlePayment((AgentPayEntity) entity);
            }

            @Override
            public void error(int code, String msg) {
                dismissProgressDialog();
                // Every error except code -2 is shown as a toast.
                if (code != -2) {
                    ToastUtils.show(AgentDataStatisticsActivity.this.mContext, msg);
                }
            }

            @Override
            public void dataJson(String json) {
                super.dataJson(json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // rsp_code defaults to 0 when absent, so the SDK is started only when the
                    // field is present and equal to 1. Pay types other than 1 and 2 do nothing.
                    if (jsonObject.optInt("rsp_code", 0) == 1) {
                        switch (payType) {
                            case 1:
                                // 支付宝
                                String orderStr = jsonObject.optString("orderStr");
                                // For Alipay, orderStr is read as a string. Any result code from
                                // the SDK triggers a balance refresh.
                                PayManager.payByAlipay(AgentDataStatisticsActivity.this.mContext, orderStr, new PayManager.PayListener() {
                                    @Override
                                    public void onResult(int code, String msg) {
                                        refreshAllianceMoney();
                                    }
                                });
                                break;
                            case 2:
                                // 微信
                                JSONObject wxJsonObject = jsonObject.optJSONObject("orderStr");
                                PayInfoBean payInfoBean = new PayInfoBean();
                                payInfoBean.setAppid(wxJsonObject.optString("appid"));
                                payInfoBean.setNoncestr(wxJsonObject.optString("noncestr"));
                                payInfoBean.setPackageX(wxJsonObject.optString("package"));
                                payInfoBean.setPartnerid(wxJsonObject.optString("partnerid"));
                                payInfoBean.setPrepayid(wxJsonObject.optString("prepayid"));
                                payInfoBean.setSign(wxJsonObject.optString("sign"));
                                payInfoBean.setTimestamp(wxJsonObject.optString("timestamp"));
                                PayManager.payByWeChat(AgentDataStatisticsActivity.this.mContext, payInfoBean, null);
                                break;
                        }
                    }
                } catch (Exception e) {
                    // Any exception while parsing or launching is printed and otherwise ignored,
                    // with no toast or refresh.
                    e.printStackTrace();
                }
            }

            private void handlePayment(AgentPayEntity entity) {
                super.success(entity);
                dismissProgressDialog();
            }
        });
        WQPluginUtil.hook();
    }

    private void loadUnionTypes() {
        RequestManager.unionType(new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity entity) {
                handleUnionType((UnionPlatformEntity) entity);
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
            }

            // Clears the list before adding, so repeated loads replace the entries instead of
            // duplicating them. A missing list leaves it empty.
            private void handleUnionType(UnionPlatformEntity entity) {
                super.success(entity);
                unionTypeFilters.clear();
                if (entity.getFull_union_type_app() != null) {
                    unionTypeFilters.addAll(entity.getFull_union_type_app());
                }
            }
        });
        WQPluginUtil.hook();
    }

    /**
     * Delivered on the main thread, since both branches touch views and toasts. Other event types
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChange(Object eventBusBean) {
        if (eventBusBean instanceof EventBusBean) {
            String type = ((EventBusBean) eventBusBean).getType();
            // Only a type whose hash equals the constant and whose text equals "TO_ZD_WITH_DRAW"
            // refreshes the balance; any other type falls through and does nothing.
            switch (type.hashCode()) {
                case (2025773452):
                    if (type.equals("TO_ZD_WITH_DRAW")) {
                        refreshAllianceMoney();
                    }
                    break;
            }


        } else if (eventBusBean instanceof PayResultMsg) {
            PayResultMsg payResultMsg = (PayResultMsg) eventBusBean;
            // -1 reports a cancel and 1 reports success and refreshes the balance. Every other
            // value shows the failure text followed by the message from the event.
            switch (payResultMsg.getPayResult()) {
                case -1:
                    ToastUtils.show(mContext, "支付取消");
                    break;
                case 1:
                    ToastUtils.show(mContext, "支付成功");
                    refreshAllianceMoney();
                    break;
                default:
                    ToastUtils.show(mContext, "支付失败:" + payResultMsg.getResultMsg());
                    break;
            }
        }
    }

    /**
     * Unregisters from EventBus, ending the subscription started in initView so no events reach
     * this activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
