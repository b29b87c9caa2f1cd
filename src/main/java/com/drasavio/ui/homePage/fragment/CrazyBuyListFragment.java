/*
 * Hosts a ranking screen. A three-option segment bar picks the ranking type, and a sliding tab bar
 * with a pager shows one CrazyBuySubListFragment per product category. initView pads the header
 * views for the status bar and calls loadClassify(1, true). loadClassify takes the category list
 * from the disk cache if one is there, otherwise from the server, which it then caches. It passes
 * the list to setupClassify, which builds the segment tabs only on that first call and rebuilds
 * the pager on every call. Choosing a segment reloads with type position + 1, and the category
 * popup reuses the loaded list held in classifyEntity.
 */
package com.drasavio.ui.homePage.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlib.BaseApplication;
import com.commonlib.base.BaseFragmentPagerAdapter;
import com.commonlib.base.BasePageFragment;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.CommonUtils;
import com.commonlib.util.DataCacheUtils;
import com.commonlib.util.ScreenUtils;
import com.commonlib.util.StringUtils;
import com.commonlib.widget.ShipViewPager;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.classify.CommodityClassifyEntity;
import com.drasavio.manager.PopWindowManager;
import com.drasavio.manager.RequestManager;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.TabEntity;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.List;

public class CrazyBuyListFragment extends BasePageFragment {
    @BindView(R.id.view_title_bar)
    View viewTitleBar;
    @BindView(R.id.view_top_bg)
    View viewTopBg;
    @BindView(R.id.view_top_bg2)
    View viewTopBg2;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.fl_classic)
    View flClassic;
    @BindView(R.id.slideTabLayout)
    SlidingTabLayout slideTabLayout;
    @BindView(R.id.viewPager)
    ShipViewPager viewPager;
    @BindView(R.id.segmentTabLayout)
    CommonTabLayout segmentTabLayout;
    @BindView(R.id.ic_back)
    ImageView icBack;
    @BindView(R.id.ll_tab_content)
    LinearLayout llTabContent;

    int defaultHeight = 288;
    /**
     * Read from the arguments in onCreate. Only the value 0 changes anything here: it hides the
     * back icon.
     */
    private int sourceType;

    public static CrazyBuyListFragment newInstance(int sourceType) {
        CrazyBuyListFragment fragment = new CrazyBuyListFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_PARAM_SOURCE", sourceType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            sourceType = getArguments().getInt("ARG_PARAM_SOURCE");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_crazy_buy_list;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyInitData() {

    }

    @Override
    protected void initView(View view) {
        if (sourceType == 0) {
            // INVISIBLE rather than GONE, so the icon's space in the title bar is kept and the
            // layout does not shift.
            icBack.setVisibility(View.INVISIBLE);
        }
        // The collapsed toolbar keeps room for the status bar height plus a 44dp bar, so the
        // pinned part never slides under the status bar.
        collapsingToolbarLayout.setMinimumHeight(ScreenUtils.getStatusBarHeight(mContext) + CommonUtils.dp2px(mContext, 44.0f));
        // Top padding equal to the status bar height pushes the header content below the status
        // bar.
        viewTopBg.setPadding(0, ScreenUtils.getStatusBarHeight(mContext), 0, 0);
        viewTopBg2.setPadding(0, ScreenUtils.getStatusBarHeight(mContext), 0, 0);
        viewTitleBar.setPadding(0, ScreenUtils.getStatusBarHeight(mContext), 0, 0);

        // Type 1 matches the first segment tab. isRefresh true makes this the one call that builds
        // the segment tabs.
        loadClassify(1, true);

        WQPluginUtil.invoke();
    }

    /**
     * The last category list loaded, from the cache or from the server. While it is null,
     * showClassifyPopup returns without doing anything.
     */
    private CommodityClassifyEntity classifyEntity;
    /**
     * Kept so a second tap on the category button can find and dismiss a popup that is already
     * showing.
     */
    private PopupWindow classifyPopup;

    private void showClassifyPopup(int position) {
        // A tap while the popup is open only closes it, so the button toggles the popup.
        if (classifyPopup != null && classifyPopup.isShowing()) {
            classifyPopup.dismiss();
            WQPluginUtil.invoke();
            return;
        }
        if (classifyEntity == null)
            return;
        List<CommodityClassifyEntity.BigCommodityInfo> oneList = classifyEntity.getList();
        if (oneList == null || oneList.size() == 0) {
            return;
        }
        // The popup list gets the same leading "0" entry that setupViewPager places first. For
        // ranking types other than 3, popup index i is then the same as tab index i, which
        // onItemClick passes straight to setCurrentTab.
        List<CommodityClassifyEntity.BigCommodityInfo> oneList2 = new ArrayList<>();
        oneList2.add(new CommodityClassifyEntity.BigCommodityInfo("0", "全部"));
        oneList2.addAll(oneList);

        classifyPopup = PopWindowManager.getInstance(mContext).showClassicPopWindow(flClassic, oneList2, position, new PopWindowManager.ClassicPopWindowOnClickListener() {
            @Override
            public void onItemClick(int i, CommodityClassifyEntity.BigCommodityInfo model) {
                slideTabLayout.setCurrentTab(i);
            }

            @Override
            public void onDismiss() {

            }
        });

        WQPluginUtil.invoke();
    }

    /**
     * Rebuilds the pager and the sliding tabs for one ranking type. It runs on the first load and
     * again on every segment switch, replacing the previous pages each time.
     */
    private void setupViewPager(CommodityClassifyEntity oneCommodityClassifyEntity, int type) {

        List<Fragment> mFragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        List<CommodityClassifyEntity.BigCommodityInfo> oneList = oneCommodityClassifyEntity.getList();

        List<CommodityClassifyEntity.BigCommodityInfo> oneList2 = new ArrayList<>();
        oneList2.add(new CommodityClassifyEntity.BigCommodityInfo("0", "全部"));
        // rank type 3 only shows the "all" category
        if (type != 3) {
            oneList2.addAll(oneList);
            viewPager.setScrollable(true);
        }else {
            viewPager.setScrollable(false);
        }


        for (CommodityClassifyEntity.BigCommodityInfo oneCommodityInfo : oneList2) {
            // Each page gets the ranking type and its category id. For example, with type 2 the
            // first page gets category "0".
            mFragments.add(CrazyBuySubListFragment.newInstance(type, oneCommodityInfo.getId()));
            // A null title becomes an empty string, so the titles array holds no nulls.
            titles.add(StringUtils.nullToEmpty(oneCommodityInfo.getTitle()));
        }
        // Clears the old pages' views before the new adapter replaces the old one.
        viewPager.removeAllViewsInLayout();
        String[] titlesArray = titles.toArray(new String[titles.size()]);
        viewPager.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager(), mFragments, titlesArray));
        // The tab bar is bound to the pager with the same titles and then reset to index 0, so
        // switching ranking type always returns to the leading "0" page.
        slideTabLayout.setViewPager(viewPager, titlesArray);
        slideTabLayout.setCurrentTab(0);
        slideTabLayout.setTextBold(1);


        WQPluginUtil.invoke();
    }

    @OnClick({R.id.fl_classic, R.id.ic_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_classic:
                // Passes the current tab index to the popup.
                showClassifyPopup(slideTabLayout.getCurrentTab());
                break;
            case R.id.ic_back:
                getActivity().finish();
                break;
        }
    }

    private void loadClassify(final int type, final boolean isRefresh) {
        // When the cache holds a list, it is used and the server is not asked. The network request
        // below runs only when the cache is missing or empty.
        ArrayList<CommodityClassifyEntity> cacheList = DataCacheUtils.readCache(BaseApplication.getInstance(), CommodityClassifyEntity.class);
        if (cacheList != null && !cacheList.isEmpty()) {
            classifyEntity = cacheList.get(0);
            setupClassify(classifyEntity, type, isRefresh);
            return;
        }
        // No error callback is overridden, so a failed request leaves the pager as it was.
        RequestManager.commodityClassify("", new SimpleHttpCallback<CommodityClassifyEntity>(mContext) {
            @Override
            public void success(CommodityClassifyEntity oneCommodityClassifyEntity) {
                super.success(oneCommodityClassifyEntity);
                classifyEntity = oneCommodityClassifyEntity;
                setupClassify(oneCommodityClassifyEntity, type, isRefresh);
                // Saved as a one-item list, matching the cache read above, which takes item 0.
                ArrayList<CommodityClassifyEntity> list = new ArrayList<>();
                list.add(oneCommodityClassifyEntity);
                DataCacheUtils.saveCache(BaseApplication.getInstance(), list);
            }
        });
        WQPluginUtil.invoke();
    }

    /**
     * isRefresh is true only on the call from initView. Segment switches pass false, so the
     * segment tabs and their listener are set up once and later calls rebuild only the pager.
     */
    private void setupClassify(CommodityClassifyEntity oneCommodityClassifyEntity, int type, boolean isRefresh) {
        if (isRefresh) {
            setupSegmentTabs();
        }
        setupViewPager(oneCommodityClassifyEntity, type);
        WQPluginUtil.invoke();
    }

    /**
     * Sets up three segment tabs in order. Their positions 0 to 2 become ranking types in the
     * listener below.
     */
    private void setupSegmentTabs() {
        ArrayList<CustomTabEntity> segmentTabs = new ArrayList<>();
        segmentTabs.add(new TabEntity("实时榜", 0, 0));
        segmentTabs.add(new TabEntity("全天榜", 0, 0));
        segmentTabs.add(new TabEntity("热推榜", 0, 0));

        segmentTabLayout.setTabData(segmentTabs);
        segmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Positions 0, 1 and 2 map to ranking types 1, 2 and 3. For example, the third tab
                // gives type 3.
                int type = position + 1;
                if (type != 3) {
                    llTabContent.setVisibility(View.VISIBLE);
                }else {
                    // Type 3 hides the category tab row, which matches the single page
                    // setupViewPager builds for that type.
                    llTabContent.setVisibility(View.GONE);
                }
                // Passing false leaves the segment tabs alone. The call goes through loadClassify
                // again, so it reuses the cached category list when there is one.
                loadClassify(type, false);
            }

            @Override
            public void onTabReselect(int position) {

            }

            public boolean c(int position) {
                return true;
            }
        });
        WQPluginUtil.invoke();
    }
}
