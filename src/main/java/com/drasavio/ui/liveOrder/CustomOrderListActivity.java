/*
 * Shows two order tabs, the user's own orders and fans' orders, as fragments in a ViewPager kept
 * in step with a segmented tab bar. The intent picks the starting tab and a sub-type index; only
 * the chosen tab's fragment receives that index, and the other starts at 0.
 */
package com.drasavio.ui.liveOrder;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.commonlib.BaseActivity;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.ui.liveOrder.fragment.CustomOrderFansFragment;
import com.drasavio.ui.liveOrder.fragment.LiveOrderMineFragment;
import com.drasavio.ui.mine.adapter.InnerPagerAdapter;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * Registered as an ARouter route, so it can be opened by this path as well as by an explicit
 * intent.
 */
@Route(path = "/android/CustomShopOrderListPage")
public class CustomOrderListActivity extends BaseActivity {
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tabLayout)
    SegmentTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    int defaultSize = 288;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_order_list;
    }

    @Override
    protected void initView() {
        setStatusBar(3);
        titleBar.setTitleWhiteTextStyle(false);
        titleBar.setTitle("");
        titleBar.setFinishActivity(this);

        // typeIndex goes only to the selected tab's fragment. For example, tabIndex 1 with
        // typeIndex 2 gives the fans fragment 2 and the mine fragment 0.
        int tabIndex = getIntent().getIntExtra("tab_selected_index", 0);//0 我的订单  1 粉丝订单
        int typeIndex = getIntent().getIntExtra("type_position", 0);
        int mineIndex = 0;
        int fansIndex = 0;
        if (tabIndex == 1) {
            fansIndex = typeIndex;
        } else {
            mineIndex = typeIndex;
        }


        // Fragment order must match the order of getTabTitles, since the pager and the tab bar are
        // linked by position.
        fragments.add(new LiveOrderMineFragment(mineIndex));
        fragments.add(new CustomOrderFansFragment(fansIndex));

        FragmentManager fragmentManager = getSupportFragmentManager();
        viewPager.setAdapter(new InnerPagerAdapter(fragmentManager, fragments, getTabTitles()));
        tabLayout.setTabData(getTabTitles());
        // Tab taps move the pager, and the page listener below moves the tab back, so swipes and
        // taps stay in step.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }

            public boolean c(int position) {
                return true;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }
        });
        tabLayout.setCurrentTab(tabIndex);
        // Jumps straight to the starting tab without the scroll animation.
        viewPager.setCurrentItem(tabIndex, false);
        WQPluginUtil.invoke();
    }

    @Override
    protected void initData() {
        WQPluginUtil.invoke();
    }

    /**
     * Returns a new array on each call; its length must equal the number of fragments added in
     * initView.
     */
    protected String[] getTabTitles() {
        return new String[]{"我的订单", "粉丝订单"};
    }
}
