package com.drasavio.ui.customShop;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.commonlib.BaseActivity;
import com.drasavio.R;
import com.drasavio.ui.customShop.fragment.CustomShopClassifyFragment;
import com.drasavio.ui.customShop.fragment.CustomShopFeaturedFragment;
import com.drasavio.ui.mine.adapter.InnerPagerAdapter;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The custom shop's home: its featured modules and goods, and its categories (the classify page that loads
 * them and goes back from the shop), as two tabs over the own orders' tab strip and pager.
 */
public class CustomShopActivity extends BaseActivity {

    private static final String[] TITLES = {"首页", "分类"};

    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        // The tab layout of the own orders' page is reused; it has to keep the tabLayout and
        // viewPager ids bound below.
        return R.layout.activity_live_order_type;
    }

    @Override
    protected void initView() {
        // The order here must follow TITLES: the first title sits over the featured page, the
        // second over the classify page.
        ArrayList<Fragment> fragments = new ArrayList<>(Arrays.asList(new CustomShopFeaturedFragment(), CustomShopClassifyFragment.newInstance(1)));
        viewPager.setAdapter(new InnerPagerAdapter(getSupportFragmentManager(), fragments, TITLES));
        // The strip gets the same TITLES array as the adapter, so tab labels and pages stay
        // paired.
        tabLayout.setViewPager(viewPager, TITLES);
    }

    @Override
    protected void initData() {
    }
}
