/*
 * Hosts a six-tab order pager: four LiveOrderMineTypeFragment lists with orderSource 0 and status
 * "", "0", "1", "2", a NewAfterSaleFragment at index 4, and a last list with orderSource 1 and no
 * status filter. Titles from getTitles are matched to these pages by position, and the
 * constructor's index picks the opening tab.
 */
package com.drasavio.ui.liveOrder.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.commonlib.base.BasePageFragment;
import com.commonlib.util.ScreenUtils;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.ui.mine.adapter.InnerPagerAdapter;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class LiveOrderMineFragment extends BasePageFragment {

    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;


    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private ArrayList<Fragment> fragments = new ArrayList<>();

    int unusedHeight = 288;

    public LiveOrderMineFragment(int selectType) {
        this.selectType = selectType;
    }

    int selectType;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_live_order_type;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View rootView) {

        fragments.add(new LiveOrderMineTypeFragment("",0));
        fragments.add(new LiveOrderMineTypeFragment("0",0));
        fragments.add(new LiveOrderMineTypeFragment("1",0));
        fragments.add(new LiveOrderMineTypeFragment("2",0));

        fragments.add(new NewAfterSaleFragment());

        fragments.add(new LiveOrderMineTypeFragment("",1));

        // Each tab is one fifth of the screen width, converted from pixels to dp for setTabWidth;
        // on a 1080-pixel-wide screen that is 216 pixels, so five of the six tabs fit across at
        // once.
        tabLayout.setTabWidth(ScreenUtils.px2dp(context,ScreenUtils.getScreenWidth(context)/5));
        viewPager.setAdapter(new InnerPagerAdapter(getChildFragmentManager(), fragments, getTitles()));
        tabLayout.setViewPager(viewPager, getTitles());
        // The offscreen limit equals the page count, keeping all six pages alive so each list
        // loads once and keeps its state when tabs change.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setCurrentTab(selectType);

        WQPluginUtil.check();
    }

    @Override
    protected void checkPlugin() {
        WQPluginUtil.check();
    }

    protected String[] getTitles() {

        String[] titles = {"全部", "待付款", "待发货", "待收货", "售后1", "售后2"};

        return titles;
    }

}
