/*
 * Order list page reached by its ARouter path, with "my orders" and "team orders" tabs, each an
 * OrderListFragment built from its tab index and an order type parsed from the intent's
 * PLATFORM_TYPE JSON. Selecting a segment tab moves the pager. The date-filter dialog and the
 * search bar send their choice to the current tab's fragment through applySearch. Each call passes
 * either a date type or a keyword, with the other left empty. Page start and end are reported to
 * StatisticsManager in onResume and onPause.
 */
package com.drasavio.ui.mine;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.commonlib.BaseActivity;
import com.commonlib.base.BaseFragmentPagerAdapter;
import com.commonlib.entity.AppConfigEntity;
import com.commonlib.manager.AppConfigManager;
import com.commonlib.manager.DialogManager;
import com.commonlib.manager.StatisticsManager;
import com.commonlib.util.ColorUtils;
import com.commonlib.util.KeyboardUtils;
import com.commonlib.widget.ShipViewPager;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.OrderTypeEntity;
import com.drasavio.widget.SimpleTextWatcher;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 新的订单明细页
 */
@Route(path = "/android/OrderListPage")
public class NewOrderDetailListActivity extends BaseActivity {


    @BindView(R.id.fl_top_1)
    RelativeLayout flTop1;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.fl_top_2)
    LinearLayout flTop2;
    @BindView(R.id.tab_layout)
    SegmentTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ShipViewPager viewPager;

    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Kept so that reopening the filter dialog starts from the last chosen range; both are 0 until
     * the dialog returns.
     */
    private int filterStartDate;
    private int filterEndDate;
    /**
     * Stays 0 when PLATFORM_TYPE is missing or cannot be parsed.
     */
    private int orderType;
    int defaultSize = 288;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_order_detail_list;
    }

    @Override
    protected boolean isShowClip() {
        return false;
    }

    @Override
    protected void initView() {
        setStatusBar(1);
        parsePlatformType();

        // 构建选项切换卡、viewpager
        String[] tabTitles = {"我的订单", "团队订单"};
        fragments.clear();
        // The first argument is the tab index (0 for mine, 1 for team), in the same order as
        // tabTitles.
        fragments.add(OrderListFragment.newInstance(0, orderType));
        fragments.add(OrderListFragment.newInstance(1, orderType));
        // Pager titles come from getTabTitles, which is protected and can be overridden, while the
        // segment bar uses tabTitles; the two must agree in count and order.
        viewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments, getTabTitles()));
        viewPager.setOffscreenPageLimit(2);
        viewPager.setSmoothScroll(false);
        tabLayout.setTabData(tabTitles);
        // The click handlers fetch the fragment by the tab's current index, so the tab and the
        // pager need to stay on the same page.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int index) {

            }

            @Override
            public void onTabSelect(int index) {
                // tab切换时，viewpager也切换
                viewPager.setCurrentItem(index);
            }

            public boolean c(int index) {
                return true;
            }
        });
        applyTabColors();
        etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);

                if (editable.length() == 0) {
                    tvCancel.setText("取消");
                } else {
                    tvCancel.setText("搜索");
                }
            }
        });
        WQPluginUtil.invoke();
    }

    @Override
    protected void initData() {
        WQPluginUtil.invoke();
    }

    /**
     * 解析Intent携带的参数
     */
    private void parsePlatformType() {
        // A missing extra gives null, and Gson returns null for null input, so orderType keeps 0;
        // malformed JSON throws and is caught below.
        String platformTypeStr = getIntent().getStringExtra("PLATFORM_TYPE");
        try {
            Gson gson = new Gson();
            OrderTypeEntity orderTypeEntity = gson.fromJson(platformTypeStr, OrderTypeEntity.class);
            if (orderTypeEntity != null) {
                orderType = orderTypeEntity.getType();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        WQPluginUtil.invoke();
    }

    /**
     * 按主题色设置tab颜色
     */
    private void applyTabColors() {
        AppConfigEntity.Appcfg appcfg = AppConfigManager.getInstance().getAppcfg();
        // 主题渐变色
        int colorStart = ColorUtils.parseColor(appcfg.getTemplate_color_start());
        int colorEnd = ColorUtils.parseColor(appcfg.getTemplate_color_end());
        // Only the start color of the theme gradient is applied, to the indicator.
        tabLayout.setIndicatorColor(colorStart);

        tabLayout.setTextSelectColor(getResources().getColor(R.color.white));
        WQPluginUtil.invoke();
    }

    protected String[] getTabTitles() {
        return new String[]{"我的订单", "团队订单"};
    }

    @OnClick({R.id.iv_title_back, R.id.iv_title_back2, R.id.iv_date, R.id.iv_search, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
            case R.id.iv_title_back2:
                finish();
                break;
            case R.id.iv_date:
                // 弹出筛选框
                DialogManager.getInstance(mContext).showOrderFilterDialog(filterStartDate, filterEndDate, new DialogManager.OnOrderFilterDialogListener() {
                    @Override
                    public void onResult(int startDate, int endDate, String dateType) {
                        filterStartDate = startDate;
                        filterEndDate = endDate;

                        int currentTab = tabLayout.getCurrentTab();
                        OrderListFragment orderListFragment = (OrderListFragment) fragments.get(currentTab);

                        // 查询订单
                        orderListFragment.applySearch(dateType, "");
                    }
                });
                break;
            case R.id.iv_search:
                flTop1.setVisibility(View.GONE);
                flTop2.setVisibility(View.VISIBLE);
                KeyboardUtils.showSoftInput(etSearch);
                break;
            case R.id.tv_cancel:
                // 取消或者搜索
                if (etSearch.getText().toString().trim().length() == 0) {
                    // 取消
                    flTop2.setVisibility(View.GONE);
                    flTop1.setVisibility(View.VISIBLE);
                    // Clearing the text fires the watcher, which sets the label back to "取消".
                    etSearch.setText("");
                    KeyboardUtils.hideSoftInput(etSearch);
                } else {
                    // 搜索
                    int tabIndex = tabLayout.getCurrentTab();
                    OrderListFragment orderListFragment = (OrderListFragment) fragments.get(tabIndex);
                    orderListFragment.applySearch("", etSearch.getText().toString().trim());

                    // The search bar stays open after a search; only the text is cleared, which
                    // switches the button back to cancel through the watcher.
                    etSearch.setText("");
                    KeyboardUtils.hideSoftInput(etSearch);
                }
                break;
            default:
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same page name must be passed to onPageEnd in onPause so that start and end pair up.
        StatisticsManager.onPageStart(mContext, "NewOrderDetailListActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsManager.onPageEnd(mContext, "NewOrderDetailListActivity");
    }
}
