/*
 * Hosts a four-tab pager of fan order lists, one CustomOrderFansTypeFragment per status filter,
 * with titles from getTitles matched to pages by position. The adapter is set on the pager before
 * the tab strip is bound to it, and the constructor's index picks the opening tab.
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
public class CustomOrderFansFragment extends BasePageFragment {

    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;


    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private ArrayList<Fragment> fragments = new ArrayList<>();

    int unusedHeight = 288;

    /**
     * selectType is a zero-based tab index; for example 2 opens the third tab, whose child filters
     * on status "0".
     */
    public CustomOrderFansFragment(int selectType) {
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
        fragments.add(new CustomOrderFansTypeFragment(""));
        fragments.add(new CustomOrderFansTypeFragment("1"));
        fragments.add(new CustomOrderFansTypeFragment("0"));
        fragments.add(new CustomOrderFansTypeFragment("-1"));

        viewPager.setAdapter(new InnerPagerAdapter(getChildFragmentManager(), fragments, getTitles()));
        tabLayout.setViewPager(viewPager, getTitles());
        // The offscreen limit equals the page count, so all four child lists stay alive and keep
        // their loaded rows across tab switches.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setCurrentTab(selectType);

        WQPluginUtil.check();

    }

    @Override
    protected void checkPlugin() {
        WQPluginUtil.check();
    }

    /**
     * The title order must match the order in which initView adds the children, one title per
     * page.
     */
    protected String[] getTitles() {

        String[] titles = {"全部", "已结算", "未结算", "已失效"};

        return titles;
    }

}
