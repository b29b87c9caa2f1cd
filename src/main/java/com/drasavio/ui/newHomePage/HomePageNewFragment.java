/*
 * Builds the home screen: a header with title, search box and optional side icons, a tab strip
 * over a pager of pages built from commodity category data, and a dismissible bottom notice.
 * initView measures sizes, lays out the header from app config, shows cached category tabs at once
 * and requests fresh ones, then after 500 ms loads the notice and login prompt. setupTabs fills
 * the shared fragments and tabTitles fields, which createHomeFragment, setupTabListener and
 * switchTab then read. Overridden hooks such as onHeaderScroll, onBgTranslate and
 * setHeaderGradient restyle the header, and an EventBus subscription registered in initView and
 * removed in onDestroyView returns to the first tab.
 */
package com.drasavio.ui.newHomePage;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.commonlib.BaseApplication;
import com.commonlib.base.BaseFragmentPagerAdapter;
import com.commonlib.entity.AppConfigEntity;
import com.commonlib.entity.common.RouteInfoBean;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.image.ImageLoader;
import com.commonlib.live.LiveUserUtils;
import com.commonlib.manager.AppConfigManager;
import com.commonlib.manager.SPManager;
import com.commonlib.manager.StatisticsManager;
import com.commonlib.manager.UserManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.ColorUtils;
import com.commonlib.util.CommonUtils;
import com.commonlib.util.DataCacheUtils;
import com.commonlib.util.ScreenUtils;
import com.commonlib.util.StringUtils;
import com.commonlib.util.statusBar.StatusBarUtil;
import com.commonlib.widget.RoundGradientLinearLayout2;
import com.commonlib.widget.RoundGradientView;
import com.commonlib.widget.ShipViewPager;
import com.commonlib.widget.marqueeview.MarqueeView;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.BottomNotifyEntity;
import com.drasavio.entity.classify.CommodityClassifyEntity;
import com.drasavio.entity.classify.HomeThemeClassicEntity;
import com.drasavio.entity.comm.BottomNoticeEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.homePage.fragment.HomeType2Fragment;
import com.drasavio.widget.menuGroupView.MenuGroupBean;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：主页Fragment
 */
public class HomePageNewFragment extends BaseHomePageFragment {

    @BindView(R.id.iv_tb_img_search)
    View iv_tb_img_search;

    @BindView(R.id.view_head_search)
    FrameLayout viewHeadSearch;

    @BindView(R.id.view_head_search_et)
    View viewHeadSearchEt;

    @BindView(R.id.view_head_tab)
    View viewHeadTab;

    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;

    @BindView(R.id.view_head_top)
    LinearLayout viewHeadTop;

    @BindView(R.id.header_v)
    RoundGradientView headerChangeBgView;//header_v

    @BindView(R.id.tv_home_title)
    TextView tvHomeTitle;//tv_home_title

    @BindView(R.id.tv_head_search)
    TextView tvHeadSearch;//tv_head_search

    @BindView(R.id.view_pager)
    ShipViewPager viewPager;

    @BindView(R.id.view_to_login)
    View viewToLogin;

    @BindView(R.id.iv_classic)
    ImageView ivClassic;

    @BindView(R.id.iv_header_de)
    ImageView headerViewDe;

    @BindView(R.id.iv_home_bg)
    ImageView iv_home_bg;

    @BindView(R.id.home_search_left)
    ImageView homeSearchLeft;

    @BindView(R.id.home_search_right)
    ImageView homeSearchRight;

    /*------------底部消息通知--------------*/
    @BindView(R.id.bottom_notice_layout)
    RoundGradientLinearLayout2 bottom_notice_layout;
    @BindView(R.id.bottom_notice_view)
    MarqueeView bottom_notice_view;
    @BindView(R.id.bottom_notice_close)
    View bottom_notice_close;//关闭
    /**
     * Preference key, stored through SPManager, holding the time signature of the last notice the
     * user closed; loadBottomNotice compares against it so a closed notice stays hidden until the
     * server's times change.
     */
    public static String bottomNoticeHideTimeKey = "bottom_notice_hide_time";
    /*------------底部消息通知--------------*/

    private boolean classifyLoaded = false;
    /**
     * Pixel sizes of 30dp and 44dp set in initView; animateHeaderScroll moves the search bar
     * height between them.
     */
    private int minSearchHeight;
    private int maxSearchHeight;
    /**
     * Screen width minus 24dp, the search bar width that animateHeaderScroll starts from before
     * adding its offset-based change.
     */
    private int searchWidth;
    /**
     * 34dp; divided by scaleY in animateHeaderScroll, it sets how much the search bar width
     * changes per unit of scroll offset.
     */
    private int searchWidthDelta;
    private int statusBarHeight;
    /**
     * Always the first page, at index 0 of fragments; switchTab calls scrollTabsToTop on it for
     * position 0. Null until setupTabs has run.
     */
    private BaseHomeTypeFragment homeTypeFragment;
    /**
     * Pages in tab order, rebuilt by setupTabs: the home page first, then one web page per
     * non-null theme, then one page per category.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Titles matching fragments index for index; switchTab checks positions against its length,
     * and createHomeFragment passes it on.
     */
    private String[] tabTitles;
    /**
     * One entry per category with its raw title and image, rebuilt only in the two setupTabs
     * branches that build category tabs.
     */
    private List<MenuGroupBean> menuGroups;
    int defaultHeaderHeight = 288;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_page_new;
    }

    @Override
    protected void initView(View view) {
        // Paired with the unregister in onDestroyView so this fragment receives onEventChange only
        // while its view exists.
        EventBus.getDefault().register(this);
        statusBarHeight = StatusBarUtil.getStatusBarHeight(mContext);
        minSearchHeight = CommonUtils.dp2px(mContext,30);
        maxSearchHeight = CommonUtils.dp2px(mContext,44);
        searchWidth = ScreenUtils.getScreenWidth(mContext) - CommonUtils.dp2px(mContext,24);
        searchWidthDelta = CommonUtils.dp2px(mContext, 34);
        // Runs before the tabs are built, so the header size and style come from config even if no
        // category data arrives.
        updateHeaderLayout();
        //分类tab数据加载
        loadCommodityClassify(true);
        // The Handler is tied to the calling thread's looper, here the main thread; both delayed
        // calls return early if their bound view field is null.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadBottomNotice();
                updateLoginView();
            }
        },500);
        loadLiveUsers();
        iv_tb_img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转图搜页面
                PageManager.openImageSearchPage(mContext);
            }
        });
        // Hands the search text view and the image-search button to the inherited initSearchView.
        initSearchView(tvHeadSearch,iv_tb_img_search);
        WQPluginUtil.invoke();
    }

    @Override
    protected void loadData() {
        WQPluginUtil.invoke();
    }



    /**
     * 调整头部标题与搜索栏布局
     */
    public void updateHeaderLayout() {
        // Public and callable from outside, so it returns if views are not bound yet.
        if (tvHomeTitle == null) {
            return;
        }
        // Runs first so the left and right icons are loaded before the search bar is placed
        // between them.
        loadHeaderModule();
        String audit_content = AppConfigManager.getInstance().getConfig().getIos_audit_content();
        // isAudit is true when the audit content is empty; that case gives a 44dp search bar
        // between the side icons in a 44dp header, the other a full-width 30dp bar under the title
        // in a 74dp header, both plus the status bar height.
        boolean isAudit = TextUtils.isEmpty(audit_content);
        tvHomeTitle.setText(StringUtils.nullToEmpty(audit_content));

        //适配苹果审核：
        viewHeadTop.setPadding(0, statusBarHeight, 0, 0);
        RelativeLayout.LayoutParams searchLayoutParams = (RelativeLayout.LayoutParams) viewHeadSearch.getLayoutParams();
        // Keeps the search bar at the bottom of the header in both layouts.
        searchLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (isAudit) {
            searchLayoutParams.addRule(RelativeLayout.LEFT_OF,homeSearchRight.getId());
            searchLayoutParams.addRule(RelativeLayout.RIGHT_OF,homeSearchLeft.getId());
            searchLayoutParams.height = CommonUtils.dp2px(mContext, 44);
            viewHeadSearch.setPadding(CommonUtils.dp2px(mContext, 12),0,CommonUtils.dp2px(mContext, 12),0);
            RelativeLayout.LayoutParams headViewParams = (RelativeLayout.LayoutParams) viewHeadTop.getLayoutParams();
            headViewParams.height = CommonUtils.dp2px(mContext, 44) + statusBarHeight;
        } else {
            // The same params object is reused across calls, so rules added by an earlier
            // empty-content pass must be removed here.
            searchLayoutParams.removeRule(RelativeLayout.LEFT_OF);
            searchLayoutParams.removeRule(RelativeLayout.RIGHT_OF);
            searchLayoutParams.height = CommonUtils.dp2px(mContext, 30);
            viewHeadSearch.setPadding(0,0,0,0);
            RelativeLayout.LayoutParams headViewParams = (RelativeLayout.LayoutParams) viewHeadTop.getLayoutParams();
            headViewParams.height = CommonUtils.dp2px(mContext, 74) + statusBarHeight;
        }
        // Style is applied after sizing so the theme colours and the search hint cover the layout
        // just chosen.
        applyHeaderStyle();
        viewHeadSearchEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageManager.openSearchPage(mContext);
            }
        });
        WQPluginUtil.invoke();
    }




    /**
     * 加载首页分类专题数据
     */
    private void loadCommodityClassify(boolean loadFromLocal) {
        // If the cache holds data, tabs are built from its first entry and classifyLoaded is set,
        // so a later network response only refreshes the cache. Example: first launch with no
        // cache builds tabs from the response and saves it; the next launch shows the cached tabs
        // and just overwrites the cache.
        ArrayList<CommodityClassifyEntity> localEntity = DataCacheUtils.readCache(BaseApplication.getInstance(), CommodityClassifyEntity.class);
        if (localEntity != null && !localEntity.isEmpty()) {
            setupTabs(localEntity.get(0));
            classifyLoaded = true;
        }

        // With false only the cached data is used and no request is sent.
        if (!loadFromLocal) {
            return;
        }

        RequestManager.commodityClassify("", new SimpleHttpCallback<CommodityClassifyEntity>(mContext) {
            @Override
            public void success(CommodityClassifyEntity entity) {
                super.success(entity);

                // Prevents a second rebuild of the pager when cached tabs are already on screen.
                if (!classifyLoaded) {
                    setupTabs(entity);
                }
                //缓存首页分类数据
                ArrayList<CommodityClassifyEntity> cacheList = new ArrayList<>();
                // Wrapped in a one-element list because readCache returns a list and
                // loadCommodityClassify reads element 0.
                cacheList.add(entity);
                DataCacheUtils.saveCache(BaseApplication.getInstance(), cacheList);
            }
        });
        WQPluginUtil.invoke();
    }


    /**
     * 根据分类数据设置tab及对应页面
     *
     */
    private void setupTabs(CommodityClassifyEntity entity) {
        // Returns if views are not bound, for example when a cache read or response arrives after
        // the view is gone.
        if (headerChangeBgView == null) {
            return;
        }
        // Cleared so pages from an earlier call are not left in front of the new set.
        fragments.clear();
        String audit_content = AppConfigManager.getInstance().getConfig().getIos_audit_content();
        boolean isAudit = TextUtils.isEmpty(audit_content);
        // isCategory is true when is_category is 0; with it the pager holds only the home page
        // under one empty title, and the header background height is picked from four cases: 176,
        // 206, 220 or 250 dp.
        boolean isCategory = AppConfigManager.getInstance().getConfig().getIs_category() == 0;
        if (isCategory && isAudit) {
            headerChangeBgView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(mContext, 176)));
            tabTitles = new String[]{""};
            homeTypeFragment = createHomeFragment(isCategory);
            fragments.add(homeTypeFragment);
        } else if (isCategory && !isAudit) {
            headerChangeBgView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(mContext, 206)));
            tabTitles = new String[]{""};
            homeTypeFragment = createHomeFragment(isCategory);
            fragments.add(homeTypeFragment);
        } else if (!isCategory && isAudit) {
            headerChangeBgView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(mContext, 220)));
            // Category branch with empty audit content; it differs from the last branch only in
            // header height and in passing true to each theme web page.
            List<CommodityClassifyEntity.BigCommodityInfo> listTop = entity.getList();
            List<HomeThemeClassicEntity> classicListTop = entity.getTheme_list();
            if (listTop == null) {
                listTop = new ArrayList<>();
            }
            menuGroups = new ArrayList<>();
            //精选+专题+分类:
            List<String> listFrg = new ArrayList<>();
            // Fixed first title that belongs to homeTypeFragment at index 0.
            listFrg.add("精选");
            if (classicListTop != null) {
                // Null themes are skipped here and in the page loop below, so titles and pages
                // keep the same count. Example: 2 themes and 3 categories give 1 + 2 + 3 = 6
                // titles and 6 pages.
                for (HomeThemeClassicEntity item : classicListTop) {
                    if (item != null) {
                        listFrg.add(getThemeTitle(item));
                    }
                }
            }
            for (int i = 0; i < listTop.size(); i++) {
                // A null title becomes an empty tab title, while the raw title goes into
                // MenuGroupBean.
                listFrg.add(StringUtils.nullToEmpty(listTop.get(i).getTitle()));
                menuGroups.add(new MenuGroupBean(listTop.get(i).getTitle(),listTop.get(i).getImage()));
            }
            // tabTitles must be assigned before createHomeFragment, which passes the current array
            // to the home page.
            tabTitles = listFrg.toArray(new String[listFrg.size()]);
            homeTypeFragment = createHomeFragment(isCategory);
            fragments.add(homeTypeFragment);
            if (classicListTop != null) {
                for (HomeThemeClassicEntity item : classicListTop) {
                    if (item != null) {
                        // Each theme page loads the theme URL with a fixed JSON options string.
                        fragments.add(new ApiLinkH5HomeTabFrgment(item.getUrl(), "{\"native_headershow\":0,\"statusBarAppearance\":1}", true));
                    }
                }
            }
            for (int i = 0; i < listTop.size(); i++) {
                fragments.add(new HomeType2Fragment(listTop.get(i).getId(), listTop.get(i),true));
            }
        } else {
            headerChangeBgView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(mContext, 250)));
            List<HomeThemeClassicEntity> classicList = entity.getTheme_list();
            List<CommodityClassifyEntity.BigCommodityInfo> list = entity.getList();
            if (list == null) {
                list = new ArrayList<>();
            }
            menuGroups = new ArrayList<>();
            //精选+专题+分类:
            List<String> listFrg = new ArrayList<>();
            listFrg.add("精选");
            if (classicList != null) {
                for (HomeThemeClassicEntity item : classicList) {
                    if (item != null) {
                        listFrg.add(getThemeTitle(item));
                    }
                }
            }
            for (int i = 0; i < list.size(); i++) {
                listFrg.add(StringUtils.nullToEmpty(list.get(i).getTitle()));
                menuGroups.add(new MenuGroupBean(list.get(i).getTitle(),list.get(i).getImage()));
            }
            tabTitles = listFrg.toArray(new String[listFrg.size()]);
            homeTypeFragment = createHomeFragment(isCategory);
            fragments.add(homeTypeFragment);
            if (classicList != null) {
                for (HomeThemeClassicEntity item : classicList) {
                    if (item != null) {
                        fragments.add(new ApiLinkH5HomeTabFrgment(item.getUrl(), "{\"native_headershow\":0,\"statusBarAppearance\":1}"));
                    }
                }
            }
            for (int i = 0; i < list.size(); i++) {
                fragments.add(new HomeType2Fragment(list.get(i).getId(), list.get(i),true));
            }
        }
        // Removes the old pages' views before the new adapter is set, since the fragments list was
        // rebuilt.
        viewPager.removeAllViewsInLayout();
        viewPager.setScrollable(false);
        viewPager.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments, tabTitles));
        // Offscreen limit equal to the tab count keeps every page alive once created instead of
        // recreating it on each switch.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        tabLayout.setViewPager(viewPager, tabTitles);
        // Also decides whether the classify icon is shown, based on the new title count.
        setupTabListener(tabTitles);
        WQPluginUtil.invoke();
    }

    private String getThemeTitle(HomeThemeClassicEntity item){
        // Returns the icon URL when the theme has one, else its name, with null turned into an
        // empty string; the tab strip receives that string as the title.
        String imgUrl = item.getIcon_img();
        String title = item.getName();
        if(TextUtils.isEmpty(imgUrl)){
            return StringUtils.nullToEmpty(title);
        }
        return imgUrl;
    }

    private BaseHomeTypeFragment createHomeFragment(boolean isCategory) {
        // Uses the tabTitles field as it is at call time, so callers assign it first.
        return HomeNewTypeFragment.newInstance(isCategory,tabTitles);
    }

    /**
     * 根据配置设置头部样式
     */
    private void applyHeaderStyle() {
        // Returns if views are not bound, as updateHeaderLayout can run early.
        if (tvHeadSearch == null) {
            return;
        }
        ivClassic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转分类页面
                PageManager.openClassifyPage(mContext);
            }
        });
        // White theme: solid white bars, dark text, grey search box, and both background views
        // hidden, so setHeaderGradient also ignores this theme.
        if (AppConfigManager.getInstance().isWhiteTheme()) {
            headerViewDe.setVisibility(View.GONE);
            headerChangeBgView.setVisibility(View.GONE);
            viewHeadTop.setBackgroundColor(ColorUtils.parseColor("#ffffff"));
            viewHeadTab.setBackgroundColor(ColorUtils.parseColor("#ffffff"));
            tvHomeTitle.setTextColor(ColorUtils.parseColor("#000000"));
            viewHeadSearchEt.setBackground(getResources().getDrawable(R.drawable.round_shape_search_et_bg_gray));
            tvHeadSearch.setTextColor(ColorUtils.parseColor("#565656"));
            ivClassic.setImageResource(R.drawable.ic_sort_classic_grey);
            ivClassic.setPadding(CommonUtils.dp2px(mContext, 16), 0, CommonUtils.dp2px(mContext, 16), 0);
            tabLayout.setTextSelectColor(AppConfigManager.getInstance().getMainColor());
            tabLayout.setTextUnselectColor(ColorUtils.parseColor("#999999"));
            iv_home_bg.setVisibility(View.GONE);
        } else {
            String headerBg = AppConfigManager.getInstance().getConfig().getHeader_bg_color();
            String headerBgImg = AppConfigManager.getInstance().getConfig().getTmp_bg_img();
            // The background image is used only when both a header colour and an image URL are
            // configured; otherwise the default header view and gradient view are shown.
            if (!TextUtils.isEmpty(headerBg) && !TextUtils.isEmpty(headerBgImg)) {
                iv_home_bg.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(mContext, iv_home_bg, headerBgImg);
                headerViewDe.setVisibility(View.GONE);
                headerChangeBgView.setVisibility(View.GONE);
            } else {
                iv_home_bg.setVisibility(View.GONE);
                headerViewDe.setVisibility(View.VISIBLE);
                headerChangeBgView.setVisibility(View.VISIBLE);
            }
            // Transparent bars let the background image or gradient show through behind the title
            // and tabs.
            viewHeadTop.setBackgroundColor(ColorUtils.parseColor("#00000000"));
            viewHeadTab.setBackgroundColor(ColorUtils.parseColor("#00000000"));
            tvHomeTitle.setTextColor(getResources().getColor(R.color.white));
            viewHeadSearchEt.setBackground(getResources().getDrawable(R.drawable.round_shape_search_et_bg_white));
            tvHeadSearch.setTextColor(getResources().getColor(R.color.text_gray));
            ivClassic.setImageResource(R.drawable.ic_sort_classic);
            ivClassic.setPadding(CommonUtils.dp2px(mContext, 15), 0, CommonUtils.dp2px(mContext, 15), 0);
            tabLayout.setTextSelectColor(getResources().getColor(R.color.white));
            tabLayout.setTextUnselectColor(getResources().getColor(R.color.white2));
        }
        String serachWord = AppConfigManager.getInstance().getConfig().getSearch_box_words();
        // Falls back to a built-in search hint when the config has no search box words.
        tvHeadSearch.setText(TextUtils.isEmpty(serachWord) ? "粘贴宝贝标题/输入关键字搜索" : serachWord);
        WQPluginUtil.invoke();
    }

    /**
     * 适配苹果审核动画及UI效果
     */
    private void animateHeaderScroll(float verticalOffset, float tvHomeTitleTo, float scaleY) {
        // All deltas are divided by scaleY so the offset becomes a fraction of the scroll range.
        // Example: scaleY 100, offset from 0 to 50: title alpha goes from 1.0 to 0.5.
        float TotalScrollRange = 1/scaleY;
        float minSearchDelta = minSearchHeight / scaleY;
        float searchWidthDelta1 = searchWidthDelta / scaleY;
        float searchHeightDelta = (maxSearchHeight - minSearchHeight) / scaleY;
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(tvHomeTitle, "alpha",
                1.0f - (verticalOffset * TotalScrollRange), 1.0f - (tvHomeTitleTo * TotalScrollRange));
        animatorAlpha.setDuration(10);
        animatorAlpha.start();
        // Animates from -verticalOffset to -tvHomeTitleTo, so scrolling down gives negative values
        // that shrink width and header height and grow search height. Example with scaleY 100 and
        // value -50: width is searchWidth - searchWidthDelta, height is 30dp + 7dp, header is 44dp
        // + 30dp - 15dp plus the status bar.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(-verticalOffset, -tvHomeTitleTo);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The listener runs after this call returns, so it checks that the view is still
                // bound.
                if (viewHeadSearch == null) {
                    return;
                }
                float animatedValue = (float) animation.getAnimatedValue();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHeadSearch.getLayoutParams();
                layoutParams.width = (int) (searchWidth + 2 * animatedValue * searchWidthDelta1);
                layoutParams.height = (int) (minSearchHeight - animatedValue * searchHeightDelta);
                viewHeadSearch.setLayoutParams(layoutParams);

                RelativeLayout.LayoutParams headLayoutParams = (RelativeLayout.LayoutParams) viewHeadTop.getLayoutParams();
                headLayoutParams.height = (int) (CommonUtils.dp2px(mContext, 44) + minSearchHeight + animatedValue * minSearchDelta + statusBarHeight);
            }
        });
        // Ten-millisecond durations make each step follow the scroll almost at once.
        valueAnimator.setDuration(10);
        valueAnimator.start();
        WQPluginUtil.invoke();
    }

    private void setupTabListener(String[] tabTitles) {
        // The secondary tab bar starts hidden; switchTab shows it for any tab other than the
        // first.
        viewHeadTab.setVisibility(View.GONE);
        if (tabTitles != null && tabTitles.length > 0) {
            // The classify icon is shown only when there are more than 6 titles.
            if (tabTitles.length > 6) {
                ivClassic.setVisibility(View.VISIBLE);
            } else {
                ivClassic.setVisibility(View.GONE);
            }
        }

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switchTab(position);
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


    /**
     * 头部随滚动变化
     */
    @Override
    public void onHeaderScroll(float verticalOffset, float tvHomeTitleTo, float scaleY) {
        // Animates only when the audit content is not empty, matching the compact 30dp search
        // layout that updateHeaderLayout sets for that case.
        if (!TextUtils.isEmpty(AppConfigManager.getInstance().getConfig().getIos_audit_content())) {
            //适配苹果审核样式
            animateHeaderScroll(verticalOffset, tvHomeTitleTo, scaleY);
        }
        WQPluginUtil.invoke();
    }

    /**
     * 移动头部背景图
     */
    @Override
    public void onBgTranslate(float y) {
        // Moves the background image to the given y, so it can shift with content scroll.
        iv_home_bg.setY(y);
    }


    @Override
    public void setHeaderBgColor(String headerBgColor) {
        // An empty colour string is ignored and the current background kept.
        if (TextUtils.isEmpty(headerBgColor)) {
            return;
        }
        viewHeadTop.setBackgroundColor(ColorUtils.parseColor(headerBgColor));
        WQPluginUtil.invoke();
    }

    @Override
    public void switchTab(int position) {
        // Positions at or past the title count are ignored. For a valid one the pager is put on
        // page 0 and shown; position 0 scrolls the home page to the top and hides the tab bar, any
        // other position shows the bar and moves its highlight.
        if(viewPager != null && position < tabTitles.length) {
            viewPager.setCurrentItem(0);
            viewPager.setVisibility(View.VISIBLE);
            if (position == 0) {
                homeTypeFragment.scrollTabsToTop();
                viewHeadTab.setVisibility(View.GONE);
            } else {
                if (tabTitles == null || tabTitles.length == 0) {
                    viewHeadTab.setVisibility(View.GONE);
                } else {
                    viewHeadTab.setVisibility(View.VISIBLE);
                    tabLayout.setCurrentTab(position);
                }
            }
        }
        WQPluginUtil.invoke();
    }

    @Override
    public void setHeaderGradient(int colorStart, int colorEnd) {
        // Skipped in the white theme, where applyHeaderStyle hides the gradient view.
        if (AppConfigManager.getInstance().isWhiteTheme()) {
            return;
        }
        if (headerChangeBgView != null) {
            headerChangeBgView.setGradientColor(colorStart,colorEnd);
        }
        if (viewHeadTop != null) {
        }
        WQPluginUtil.invoke();
    }

    @Override
    public void setHeaderGradient(String colorStart, String colorEnd) {
        if (AppConfigManager.getInstance().isWhiteTheme()) {
            return;
        }
        if (headerChangeBgView != null) {
            headerChangeBgView.setGradientColor(colorStart,colorEnd);
        }
        if (viewHeadTop != null) {
        }
        WQPluginUtil.invoke();
    }

    @Override
    public void setLeftSearchIcon(String icon,String iconUrl, RouteInfoBean routeInfoBean) {
        // Shows the left icon, loads it from iconUrl and opens the given route on click;
        // updateHeaderLayout's RIGHT_OF rule places the search bar beside it.
        homeSearchLeft.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(mContext,homeSearchLeft,iconUrl);
        homeSearchLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageManager.openRoutePage(mContext,routeInfoBean);
            }
        });
        WQPluginUtil.invoke();
    }

    @Override
    public void setRightSearchIcon(String icon,String iconUrl, RouteInfoBean routeInfoBean) {
        // Same as the left icon, for the view the search bar is placed LEFT_OF.
        homeSearchRight.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(mContext,homeSearchRight,iconUrl);
        homeSearchRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageManager.openRoutePage(mContext,routeInfoBean);
            }
        });
        WQPluginUtil.invoke();
    }


    public void loadBottomNotice(){
        if (bottom_notice_layout == null) {
            return;
        }
        // Logged-out users never see the notice and no request is sent.
        if (!UserManager.getInstance().isLogin()) {
            bottom_notice_layout.setVisibility(View.GONE);
            return;
        }
        RequestManager.bottomNotice("1", new SimpleHttpCallback<BottomNoticeEntity>(mContext) {
            @Override
            public void success(BottomNoticeEntity bottomNoticeEntity) {
                super.success(bottomNoticeEntity);
                // The response may arrive after the view is gone, so the bound view is checked
                // again.
                if (bottom_notice_layout == null) {
                    return;
                }
                List<BottomNotifyEntity> bottomList = new ArrayList<>();
                // The main notice is the first marquee item, followed by one item per partner
                // entry, each carrying its route data.
                BottomNotifyEntity bottomNotifyEntity = new BottomNotifyEntity(bottomNoticeEntity.getExtendsX());
                bottomNotifyEntity.setContent(StringUtils.nullToEmpty(bottomNoticeEntity.getTitle()));
                bottomList.add(bottomNotifyEntity);
                // Signature of the update time followed by every partner end time. Example: times
                // "A", "B", "C" give "ABC"; any changed time yields a new signature and the notice
                // shows again.
                StringBuilder builder = new StringBuilder(StringUtils.nullToEmpty(bottomNoticeEntity.getUpdatetime()));
                List<BottomNoticeEntity.PartnerExtendsBean> list = bottomNoticeEntity.getPartner_extends();
                if (list != null) {
                    for (BottomNoticeEntity.PartnerExtendsBean item : list) {
                        builder.append(StringUtils.nullToEmpty(item.getEnd_time()));
                        BottomNotifyEntity bottomNotifyEntity1 = new BottomNotifyEntity(item.getExtendsX());
                        bottomNotifyEntity1.setContent(StringUtils.nullToEmpty(item.getContent()));
                        bottomList.add(bottomNotifyEntity1);
                    }
                }
                String hideTime = SPManager.getInstance().getString(bottomNoticeHideTimeKey, "");
                // Same signature as the one saved on close, so the notice is left as it is.
                if (TextUtils.equals(builder.toString(), hideTime)) {
                    //说明隐藏了，直接return
                    return;
                }
                bottom_notice_layout.setVisibility(View.VISIBLE);
                // Server colours are parsed with a half-transparent black background and white
                // text as the given fallbacks.
                int startColor = ColorUtils.parseColor(bottomNoticeEntity.getBgcolor(), Color.parseColor("#80000000"));
                bottom_notice_layout.setGradientColor(startColor);
                bottom_notice_view.setmTextColor(ColorUtils.parseColor(bottomNoticeEntity.getColor(), Color.parseColor("#FFFFFF")));
                bottom_notice_view.setContent(bottomList);
                bottom_notice_view.setOnClickMarqueeItemListener(new MarqueeView.OnClickMarqueeItemListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The clicked position indexes bottomList, which is in the same order as
                        // the content given to the marquee.
                        PageManager.openRoutePage(HomePageNewFragment.this.mContext, bottomList.get(position).getRouteInfoBean());
                    }
                });
                bottom_notice_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //关闭
                        bottom_notice_layout.setVisibility(View.GONE);
                        // Saves the current signature so later loads with the same times stay
                        // hidden.
                        SPManager.getInstance().putString(bottomNoticeHideTimeKey, builder.toString());
                    }
                });
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
                // Only error code 0 hides the notice; other codes leave its visibility unchanged.
                if (code == 0 && bottom_notice_layout != null) {
                    bottom_notice_layout.setVisibility(View.GONE);
                }
            }
        });
        WQPluginUtil.invoke();
    }


    private void loadLiveUsers() {

        LiveUserUtils.loadUser(mContext, false, null);
    }

    private void updateLoginView() {
        if (viewToLogin == null) {
            return;
        }
        // The login prompt shows only for logged-out users; it is checked once after the start
        // delay.
        if (UserManager.getInstance().isLogin()) {
            viewToLogin.setVisibility(View.GONE);
        } else {
            viewToLogin.setVisibility(View.VISIBLE);
        }
        viewToLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageManager.openLoginPage(mContext);
            }
        });
        WQPluginUtil.invoke();
    }

    @Override
    protected void onFragmentInvisible() {

    }

    public void selectTab(int position) {
        // Moves only the tab strip highlight, and does nothing if the view is not bound.
        if (tabLayout != null) {
            tabLayout.setCurrentTab(position);
        }
        WQPluginUtil.invoke();
    }

    /**
     * Delivered on the main thread because the handler touches views; only EventBusBean with type
     * EVENT_HOME_GO_TO_FIRST_PAGE is acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChange(Object event) {
        if (event instanceof EventBusBean) {
            String type = ((EventBusBean) event).getType();
            switch (type) {
                case "EVENT_HOME_GO_TO_FIRST_PAGE":
                    selectTab(0);
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The same page name is used for resume, pause and destroy statistics.
        StatisticsManager.onPageDestroy(mContext, "HomePageFragment");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsManager.onPageResume(mContext, "HomePageFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsManager.onPagePause(mContext, "HomePageFragment");
    }

    /**
     * 加载导航栏模块数据
     */
    private void loadHeaderModule(){
        // Uses the first non-null index module whose type is "header"; the break stops later
        // header modules from overriding its icons.
        List<AppConfigEntity.Index> list = AppConfigManager.getInstance().getIndexList();
        if (list == null) {
            return;
        }
        for (AppConfigEntity.Index item : list) {
            if (item == null) {
                continue;
            }
            if (TextUtils.equals(item.getModule_type(), "header")) {
                setHeaderIcons(item.getExtend_data());
                break;
            }
        }
        WQPluginUtil.invoke();
    }

    /**
     * 设置导航栏图标
     */
    private void setHeaderIcons(List<RouteInfoBean> list){
        // Element 0 sets the left search icon and element 1 the right; further elements are
        // ignored, and an empty list leaves both icons as they were.
        for (int i = 0; i < list.size(); i++) {
            RouteInfoBean item = list.get(i);
            String iconUrl = item.getImage_full();
            if (i == 0) {
                setLeftSearchIcon("",iconUrl,item);
            }
            if (i == 1) {
                setRightSearchIcon("",iconUrl,item);
            }
        }
        WQPluginUtil.invoke();
    }
}
