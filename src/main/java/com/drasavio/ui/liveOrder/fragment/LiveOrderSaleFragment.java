/*
 * Hosts a five-tab pager of LiveOrderSaleTypeFragment lists: four with orderSource 0 and status
 * "", "0", "1", "2", and a fifth with orderSource 1 and no status filter. getTitles returns the
 * five titles in the same order, and the constructor's index picks the opening tab.
 */
package com.drasavio.ui.liveOrder.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.commonlib.base.BasePageFragment;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.ui.mine.adapter.InnerPagerAdapter;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class LiveOrderSaleFragment extends BasePageFragment {

    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;


    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private ArrayList<Fragment> fragments = new ArrayList<>();

    int unusedHeight = 288;

    /**
     * selectType is a zero-based tab index, so 4 opens the fifth tab.
     */
    public LiveOrderSaleFragment(int selectType) {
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

        fragments.add(new LiveOrderSaleTypeFragment("",0));
        fragments.add(new LiveOrderSaleTypeFragment("0",0));
        fragments.add(new LiveOrderSaleTypeFragment("1",0));
        fragments.add(new LiveOrderSaleTypeFragment("2",0));
        fragments.add(new LiveOrderSaleTypeFragment("",1));

        viewPager.setAdapter(new InnerPagerAdapter(getChildFragmentManager(), fragments, getTitles()));
        tabLayout.setViewPager(viewPager, getTitles());
        // With the offscreen limit equal to the page count, all five lists stay alive across tab
        // switches.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setCurrentTab(selectType);

        WQPluginUtil.check();
    }

    @Override
    protected void checkPlugin() {
        WQPluginUtil.check();
    }

    /**
     * Titles must stay in step with the fragments added in initView, one per page.
     */
    protected String[] getTitles() {

        String[] titles = {"全部", "待付款", "待发货", "待收货", "退款/售后"};

        return titles;
    }

}
