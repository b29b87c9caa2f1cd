/*
 * Hosts five order-status tabs, each an OrderFragment, in a ViewPager driven by a
 * SlidingTabLayout, for an order scope and platform type read from the arguments. initView styles
 * the tab indicator, reports the fragment to statistics and shows a tip that can be dismissed,
 * whose hidden state is saved in SPManager. initData then builds the tab fragments and wires the
 * pager. The moneyVisible flag is shared: each tab gets it when created, and toggling the eye icon
 * pushes it to all of them. applySearch forwards a search to the current tab, so initData must
 * have run first.
 */
package com.drasavio.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlib.base.BasePageFragment;
import com.commonlib.manager.AppConfigManager;
import com.commonlib.manager.SPManager;
import com.commonlib.manager.StatisticsManager;
import com.commonlib.util.ColorUtils;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.ui.mine.adapter.InnerPagerAdapter;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class OrderListFragment extends BasePageFragment {

    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.iv_money_switch)
    ImageView ivMoneySwitch;
    @BindView(R.id.fl_tip)
    View fl_tip;

    /**
     * Set from the arguments "param2" and "PLATFORM_TYPE"; both stay 0 when there are no
     * arguments.
     */
    private int orderScope;
    private ArrayList<Fragment> tabFragments = new ArrayList<>();
    private boolean moneyVisible = true;
    private int platformType;
    int code = 288;


    /**
     * These keys must match the ones onCreate reads.
     */
    public static OrderListFragment newInstance(int orderScope,int platformType) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putInt("param2",orderScope);
        args.putInt("PLATFORM_TYPE",platformType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderScope = getArguments().getInt("param2");
            platformType = getArguments().getInt("PLATFORM_TYPE");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void initView(View view) {
        initTabIndicator();

        StatisticsManager.onFragmentCreate(this.context, "OrderListFragment");

        // Once the tip has been tapped away, the saved "ORDER_HIDE" flag keeps it hidden on every
        // later visit.
        if (SPManager.getInstance().getBoolean("ORDER_HIDE", false)) {
            fl_tip.setVisibility(View.GONE);
        }

        fl_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPManager.getInstance().putBoolean("ORDER_HIDE", true);
                fl_tip.setVisibility(View.GONE);
            }
        });
        WQPluginUtil.run();
    }

    @Override
    protected void initData() {


        // Cleared first so that a repeated initData call does not add a second set of five tabs.
        tabFragments.clear();

        // In tab order, the tabs pass status values 0, 2, 4, 1 and 3 to OrderFragment. The i-th
        // entry matches the i-th title from getTabTitles, so reordering one list means reordering
        // the other.
        tabFragments.add(OrderFragment.newInstance(orderScope, 0, platformType, moneyVisible));
        tabFragments.add(OrderFragment.newInstance(orderScope, 2, platformType, moneyVisible));
        tabFragments.add(OrderFragment.newInstance(orderScope, 4, platformType, moneyVisible));
        tabFragments.add(OrderFragment.newInstance(orderScope, 1, platformType, moneyVisible));
        tabFragments.add(OrderFragment.newInstance(orderScope, 3, platformType, moneyVisible));

        viewPager.setAdapter(new InnerPagerAdapter(getChildFragmentManager(), tabFragments, getTabTitles()));
        tabLayout.setViewPager(viewPager, getTabTitles());
        // The limit equals the tab count, 5, so the ViewPager keeps every tab's page instead of
        // dropping distant ones.
        viewPager.setOffscreenPageLimit(tabFragments.size());
        WQPluginUtil.run();
    }

    @Override
    protected void lazyInitData() {

    }

    /**
     * Reads the template start and end colours from the app config and sets the indicator's width
     * to 20 and its corner radius to 3.
     */
    private void initTabIndicator() {
        int colorStart = ColorUtils.parseColor(AppConfigManager.getInstance().getAppConfig().getTemplate_color_start());
        int colorEnd = ColorUtils.parseColor(AppConfigManager.getInstance().getAppConfig().getTemplate_color_end());
        tabLayout.setIndicatorWidth(20);
        tabLayout.setIndicatorCornerRadius(3);
        // Draws the indicator in the configured template start colour.
        tabLayout.setIndicatorColor(colorStart);
        WQPluginUtil.run();
    }

    /**
     * Titles match tabFragments by index; both the pager adapter and the tab layout take this
     * array.
     */
    protected String[] getTabTitles() {
        return new String[]{"全部", "已付款", "已收货", "已结算", "已失效"};
    }




    /**
     * Takes the current tab index from the tab layout and casts that entry in tabFragments to
     * OrderFragment; before initData fills the list, get throws IndexOutOfBoundsException.
     * OrderFragment.search receives orderNo first and keyWord second, the reverse of this method's
     * order. Only the visible tab receives the search.
     */
    public void applySearch(String keyWord,String orderNo) {
        int curItem = tabLayout.getCurrentTab();
        OrderFragment orderFragment = (OrderFragment) tabFragments.get(curItem);
        orderFragment.search(orderNo,keyWord);
        WQPluginUtil.run();
    }


    /**
     * Statistics calls come in pairs: the create call in initView matches the destroy call here,
     * and resume matches pause.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        StatisticsManager.onFragmentDestroy(context, "OrderListFragment");
    }


    @Override
    public void onResume() {
        super.onResume();
        StatisticsManager.onFragmentResume(context, "OrderListFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsManager.onFragmentPause(context, "OrderListFragment");
    }

    @OnClick({R.id.iv_money_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {


            case R.id.iv_money_switch:
                // Flips the flag, swaps the icon to match, then pushes the new value to every tab.
                // The cast relies on tabFragments holding only OrderFragment instances, which
                // initData ensures.
                moneyVisible = !moneyVisible;
                ivMoneySwitch.setImageResource(moneyVisible ? R.drawable.ic_order_money_show : R.drawable.ic_order_money_hide);

                for (Fragment fragment : tabFragments) {
                    OrderFragment orderFragment = (OrderFragment) fragment;
                    orderFragment.setMoneyVisible(moneyVisible);
                }

                break;

        }
    }

}
