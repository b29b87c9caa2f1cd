/*
 * Shows a user's live-stream orders in a swipeable pager with a segmented tab strip on top: page 0
 * holds the user's own orders and page 1 the promotion orders. The launching intent gives a
 * starting tab and a status-filter index. That index goes to the fragment of the chosen tab, and
 * the other fragment starts at filter 0. A tab tap moves the pager and a swipe moves the tab
 * strip, so the two stay in step.
 */
package com.drasavio.ui.liveOrder;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.commonlib.BaseActivity;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.ui.liveOrder.fragment.LiveOrderMineFragment;
import com.drasavio.ui.liveOrder.fragment.LiveOrderSaleFragment;
import com.drasavio.ui.mine.adapter.InnerPagerAdapter;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 直播订单
 */
@Route(path = "/android/LiveOrderListPage")
public class LiveOrderListActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.order_tabLayout)
    SegmentTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    int defaultCode = 0x120;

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
        //查看当前选择页面
        int mine_tabSelect = getIntent().getIntExtra("tab_selected_index", 0);
        //我的订单状态筛选下标
        int mine_orderStatePosition = getIntent().getIntExtra("type_position", 0);
        //推广订单状态筛选下标
        int shopSch_orderStatePosition = 0;
        // The filter index belongs to whichever page opens first. For example, tab_selected_index
        // 1 with type_position 3 gives the promotion list filter 3 and the own-orders list filter
        // 0. With tab 0 and type_position 3, the own-orders list gets 3 and the promotion list
        // keeps 0.
        if (mine_tabSelect == 1) {
            shopSch_orderStatePosition = mine_orderStatePosition;
            mine_orderStatePosition = 0;
        }
        fragments.add(new LiveOrderMineFragment(mine_orderStatePosition));//我的订单
        fragments.add(new LiveOrderSaleFragment(shopSch_orderStatePosition));//销售订单
        // The same title array feeds both the pager adapter and the tab strip, so the order of
        // entries in fragments must match the order of getTabTitles.
        viewPager.setAdapter(new InnerPagerAdapter(getSupportFragmentManager(), fragments, getTabTitles()));
        tabLayout.setTabData(getTabTitles());
        // Selecting a tab moves the pager; a pager swipe moves the tab strip (below).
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

        // The starting page is set after both listeners are attached, and the tab strip and pager
        // are each set directly. Passing false to setCurrentItem opens the chosen page without a
        // scroll animation.
        tabLayout.setCurrentTab(mine_tabSelect);
        viewPager.setCurrentItem(mine_tabSelect,false);
        WQPluginUtil.invoke();
    }

    @Override
    protected void initData() {

        WQPluginUtil.invoke();
    }

    /**
     * Index 0 labels the own-orders fragment and index 1 labels the promotion-orders fragment,
     * matching the order in which initView adds them.
     */
    protected String[] getTabTitles(){
        return new String[]{"我的订单","推广订单"};
    }
}
