/*
 * Builds one tab per category from the "KEY_LIST" intent extra, with each tab backed by a
 * BrandSubListFragment for that category's id. Fragments and titles are built in the same order,
 * so tab positions line up with pages. When the extra is missing or empty, no adapter or tabs are
 * set up.
 */
package com.drasavio.ui.homePage.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.commonlib.BaseActivity;
import com.commonlib.base.BaseFragmentPagerAdapter;
import com.commonlib.util.StringUtils;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.home.BandGoodsEntity;
import com.drasavio.ui.homePage.fragment.BrandSubListFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class BrandListActivity extends BaseActivity {


    @BindView(R.id.mytitlebar)
    TitleBar mytitlebar;
    @BindView(R.id.slideTabLayout)
    SlidingTabLayout slideTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    int reservedValue = 288;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_brand_list;
    }

    @Override
    protected void initView() {
        setStatusBar(4);
        mytitlebar.setTitleWhiteTextStyle(true);
        mytitlebar.setFinishActivity(this);
        mytitlebar.setTitle("品牌列表");
        ArrayList<BandGoodsEntity.CateListBean> cateListBeans = getIntent().getParcelableArrayListExtra("KEY_LIST");
        // A null or empty category list skips setupTabs entirely, leaving the pager without an
        // adapter.
        if (cateListBeans != null && cateListBeans.size() > 0) {
            setupTabs(cateListBeans);
        }
        WQPluginUtil.invoke();
    }


    private void setupTabs(ArrayList<BandGoodsEntity.CateListBean> cateListBeans) {
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (BandGoodsEntity.CateListBean bean : cateListBeans) {
            // Each fragment gets an empty first argument and the category id, in list order.
            fragments.add(BrandSubListFragment.newInstance("", bean.getCate_id()));
            // Null category names become empty tab titles so the title array has no nulls.
            titles.add(StringUtils.nullToEmpty(bean.getCate_name()));
        }
        // Clears views already laid out in the pager before the new adapter is attached.
        viewPager.removeAllViewsInLayout();
        String[] titleArray = titles.toArray(new String[titles.size()]);
        viewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments, titleArray));
        // The same title array is given to both the adapter and the tab layout so their labels
        // match, and the first tab is then selected.
        slideTabLayout.setViewPager(viewPager, titleArray);
        slideTabLayout.setCurrentTab(0);
        WQPluginUtil.invoke();
    }

    @Override
    protected void initData() {

    }
}
