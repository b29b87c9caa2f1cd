/*
 * Builds the home screen: a search header whose layout depends on the app config, a collapsing app
 * bar, a row of scaling tabs over a view pager, a login prompt and a scrolling bottom notice.
 * initView runs setup in a fixed order. setupHeaderView first binds the title and search views
 * that updateHeaderStyle later styles. loadClassify then builds the tabs from cached category
 * data, or from the network result when there is no cache. Tab titles and pager fragments are
 * built in the same order, so a tab index is also its page index.
 */
package com.drasavio.ui.homePage;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlib.BaseApplication;
import com.commonlib.base.BaseFragmentPagerAdapter;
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
import com.drasavio.ui.homePage.fragment.HomeTypeFragment;
import com.drasavio.ui.newHomePage.BaseHomePageFragment;
import com.drasavio.ui.webview.ApiLinkH5Frgment;
import com.drasavio.util.ScaleTabHelper;
import com.drasavio.widget.menuGroupView.MenuGroupBean;
import com.flyco.tablayout.ScaleSlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the header hooks declared by BaseHomePageFragment (gradient colors, bar color,
 * background offset, side buttons) by applying them to the views bound or inflated here.
 */
public class HomePageFragment extends BaseHomePageFragment {
    /**
     * 搜索框相关布局
     */
    //搜索框
    TextView tvTitle;
    /**
     * The right and left header image buttons, looked up in the inflated header by the bind
     * methods and shown only when showRightButton or showLeftButton is called.
     */
    ImageView searchRightIv;
    ImageView searchLeftIv;

    @BindView(R.id.home_header_change_bg)
    RoundGradientView headerChangeBgView;
    @BindView(R.id.view_head_placeholder)
    View viewHeadPlaceholder;
    @BindView(R.id.header_view_de)
    View header_view_de;
    @BindView(R.id.home_classfly_empty_layout)
    LinearLayout home_classfly_empty_layout;
    @BindView(R.id.home_header_empty_layout)
    LinearLayout home_header_empty_layout;

    /**
     * Search bar container, assigned by the bind methods rather than by ButterKnife, so it stays
     * null until setupHeaderView has inflated a header.
     */
    LinearLayout searchLayout;
    @BindView(R.id.iv_home_bg)
    ImageView iv_home_bg;
    @BindView(R.id.bbsHomeTabType)
    ScaleSlidingTabLayout bbsHomeTabType;
    @BindView(R.id.bbsHomeAppBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.bbsHomeCollapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R.id.bbs_home_show_all_tab)
    ImageView showAllTab;
    //底部通知
    @BindView(R.id.bottom_notice_close)
    View bottom_notice_close;
    @BindView(R.id.bottom_notice_view)
    MarqueeView bottom_notice_view;
    @BindView(R.id.bottom_notice_layout)
    RoundGradientLinearLayout2 bottom_notice_layout;
    /**
     * Preference key that stores the content key of the last bottom notice the user closed, so the
     * same notice is not shown again.
     */
    public static String BOTTOM_NOTICE_HIDE_TIME_KEY = "bottom_notice_hide_time";
    @BindView(R.id.bbsHomeViewPager)
    ShipViewPager bbsHomeViewPager;

    @BindView(R.id.bbs_home_status_bar_bg)
    View statusbarBg;

    @BindView(R.id.view_to_login)
    View viewToLogin;
    @BindView(R.id.view_tab_layout)
    View view_tab_layout;

    /**
     * Tab titles in pager order; the array length always equals the size of fragments after
     * setupTabs.
     */
    String[] tabTitles;
    /**
     * Title and image pairs of the category tabs, filled only in the branches that show
     * categories.
     */
    List<MenuGroupBean> menuGroups;
    TextView searchTextView;
    ImageView searchImg;
    /**
     * Scroll listener added by initHeaderScrollAnimation, kept so the first header layout can
     * detach it again.
     */
    AppBarLayout.OnOffsetChangedListener offsetListener;
    /**
     * Set once tabs have been built from the disk cache; after that, the network result only
     * refreshes the cache.
     */
    boolean cacheLoaded = false;
    /**
     * App bar offset from the last scroll callback, used as the start value of the next set of
     * animations.
     */
    float previousOffset = 0;
    /**
     * Pages for the view pager, rebuilt from scratch on each setupTabs call.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    int defaultHeight = 288;

    /**
     * Inflates one of two header layouts, chosen by whether ios_audit_content is empty, and binds
     * the search views from it. Must run before setupTabs, because updateHeaderStyle uses tvTitle,
     * searchLayout and searchTextView, which are first assigned here.
     */
    private void setupHeaderView() {
        // Returns early when view binding has not happened; nothing else in the header is touched
        // then.
        if (home_classfly_empty_layout == null) return;
        home_classfly_empty_layout.setVisibility(View.GONE);

        String ios_audit_content = AppConfigManager.getInstance().getAppConfig().getIos_audit_content();
        boolean iosEmpty = TextUtils.isEmpty(ios_audit_content);
        // Both containers are cleared first, so a repeat call replaces the header instead of
        // stacking a second copy.
        home_header_empty_layout.removeAllViews();
        home_classfly_empty_layout.removeAllViews();
        // Empty content: one combined header with the search bar inside it. Otherwise the header
        // and the search bar are inflated separately, and the search bar is placed in the classify
        // container below the status bar.
        if (iosEmpty) {
            View view = View.inflate(mContext, R.layout.part_home_page_header, null);
            home_header_empty_layout.addView(view);
            //空白布局
            viewHeadPlaceholder.setVisibility(View.GONE);
            bindSearchViews(view);
        } else {
            View viewHeader = View.inflate(mContext, R.layout.part_home_page_header2, null);
            home_header_empty_layout.addView(viewHeader);

            View viewSearch = View.inflate(mContext, R.layout.part_home_page_header2_et, null);

            //空白布局
            viewHeadPlaceholder.setVisibility(View.VISIBLE);
            // Puts the search container just below the status bar plus 45 dp; the scroll animation
            // then slides it upward from this position.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) home_classfly_empty_layout.getLayoutParams();
            layoutParams.topMargin = ScreenUtils.getStatusBarHeight(mContext)
                    + ScreenUtils.dip2px(mContext, 45.0F);
            home_classfly_empty_layout.setLayoutParams(layoutParams);
            home_classfly_empty_layout.setVisibility(View.VISIBLE);
            home_classfly_empty_layout.addView(viewSearch);


            bindSearchViewsWithEditText(viewHeader, viewSearch);
            tvTitle.setText(ios_audit_content);
        }
        // Uses the configured search hint, or a built-in default hint when the config value is
        // empty.
        if (searchTextView != null) {
            String search_box_words = AppConfigManager.getInstance().getAppConfig().getSearch_box_words();
            searchTextView.setText(TextUtils.isEmpty(search_box_words) ? "粘贴宝贝标题/输入关键字搜索" : search_box_words);
        }

        WQPluginUtil.invoke();
    }

    /**
     * 搜索布局
     */
    private void bindSearchViews(View view) {
        // All views are looked up in the single combined header, so this header has no scroll
        // animation.
        searchImg = view.findViewById(R.id.iv_tb_img_search);
        tvTitle = view.findViewById(R.id.home_home_page_tittle);
        searchRightIv = view.findViewById(R.id.home_search_right);
        searchLeftIv = view.findViewById(R.id.home_search_left);
        searchLayout = view.findViewById(R.id.ll_goto_search);
        searchTextView = view.findViewById(R.id.tv_search_view);
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageManager.openSearchPage(mContext);
            }
        });
        searchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageManager.openTbImageSearch(mContext);
            }
        });
        // Detaches any listener left by the other header layout, so its animations stop affecting
        // views that are no longer shown.
        if (offsetListener != null) {
            appBarLayout.removeOnOffsetChangedListener(offsetListener);
        }
        WQPluginUtil.invoke();
    }

    /**
     * Takes the title and side buttons from header and the search views from view, then starts the
     * scroll animation that moves the separate search bar.
     */
    private void bindSearchViewsWithEditText(View header, View view) {

        searchImg = view.findViewById(R.id.iv_tb_img_search);
        tvTitle = header.findViewById(R.id.home_home_page_tittle);
        searchRightIv = header.findViewById(R.id.home_search_right);
        searchLeftIv = header.findViewById(R.id.home_search_left);
        searchLayout = view.findViewById(R.id.ll_goto_search);
        searchTextView = view.findViewById(R.id.tv_search_view);
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageManager.openSearchPage(mContext);
            }
        });
        searchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageManager.openTbImageSearch(mContext);
            }
        });

        initHeaderScrollAnimation();
        WQPluginUtil.invoke();
    }

    /**
     * Links the app bar offset to three animations. The title fades, the search container slides
     * up, and the search container's width shrinks. Every pixel ratio is derived from 30 dp, so
     * the title reaches alpha 0 when the bar has collapsed by 30 dp.
     */
    private void initHeaderScrollAnimation() {

        float dpValue = CommonUtils.dpToPx(mContext, 30);
        float dpValue2 = CommonUtils.dpToPx(mContext, 37.5f);
        float dpValue3 = CommonUtils.dpToPx(mContext, 62);

        // Ratios of 37.5 dp and 62 dp to 30 dp, about 1.25 and 2.07; both values scale by the same
        // density, so the ratios are close to constant across screens.
        float targetTabTv = dpValue2 / dpValue;
        float targetEditTv = dpValue3 / dpValue;
        float finalTargetTabTv = targetTabTv;
        float finalTargetEditTv = targetEditTv;
        float finalDpValue = dpValue;

        // AppBarLayout reports 0 when fully expanded and negative offsets while collapsing; the
        // listener is kept in offsetListener so bindSearchViews can remove it.
        appBarLayout.addOnOffsetChangedListener(offsetListener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // alpha = offset / 30dp + 1. At density 3, 30 dp is 90 px, so an offset of -45 px
                // gives alpha 0.5 and -90 px gives 0.
                ObjectAnimator animator = ObjectAnimator.ofFloat(tvTitle, "alpha", previousOffset * (1f / finalDpValue) + 1, verticalOffset * (1f / finalDpValue) + 1);
                animator.setDuration(10);
                animator.start();

                // The search container moves 1.25 px per pixel of collapse, so an offset of -40 px
                // places it 50 px higher.
                ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(home_classfly_empty_layout, "translationY", previousOffset * finalTargetTabTv, verticalOffset * finalTargetTabTv);
                translationAnimator.setDuration(10);
                translationAnimator.start();


                // The width animates from the screen width plus offset × about 2.07, so an offset
                // of -90 px makes the container about 186 px narrower than the screen.
                ValueAnimator animator2 = ValueAnimator.ofFloat(previousOffset * finalTargetEditTv, verticalOffset * finalTargetEditTv);
                animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {

                        // The container is checked for null because an update can still arrive
                        // after the view is gone.
                        if (home_classfly_empty_layout != null) {

                            float currentSize = (float) animation.getAnimatedValue();
                            RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams) home_classfly_empty_layout.getLayoutParams();
                            ScreenUtils.getScreenWidth(mContext);
                            Params.width = (int) (ScreenUtils.getScreenWidth(mContext) + currentSize);
                            home_classfly_empty_layout.setLayoutParams(Params);
                        }
                    }
                });
                animator2.setDuration(10);
                animator2.start();

                // Stores the offset so the next callback animates from here; the 10 ms durations
                // keep the animations close behind the finger.
                previousOffset = verticalOffset;
            }
        });

        WQPluginUtil.invoke();
    }

    @Override
    public void setHeaderGradientColors(int startColor, int endColor) {
        if (headerChangeBgView != null) headerChangeBgView.setGradientColors(startColor, endColor);
    }

    @Override
    public void setHomeBgOffset(float offset) {
        // Moves the home background image vertically to the given absolute Y position.
        iv_home_bg.setY(offset);
    }

    @Override
    public void setBarColor(String color) {
        // An empty color is ignored; otherwise the app bar, tab strip and status bar background
        // get the same color so they blend.
        if (TextUtils.isEmpty(color)) return;
        appBarLayout.setBackgroundColor(ColorUtils.parseColor(color));
        view_tab_layout.setBackgroundColor(ColorUtils.parseColor(color));
        statusbarBg.setBackgroundColor(ColorUtils.parseColor(color));
    }

    @Override
    public void showLeftButton(String text, String image, RouteInfoBean routeInfoBean) {
        // Requires setupHeaderView to have run, because searchLeftIv is null before then; the
        // click opens the given route.
        searchLeftIv.setVisibility(View.VISIBLE);
        ImageLoader.load(mContext, searchLeftIv, image);
        searchLeftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageManager.openRoute(mContext, routeInfoBean);
            }
        });
        WQPluginUtil.invoke();
    }

    @Override
    public void showRightButton(String text, String image, RouteInfoBean routeInfoBean) {
        // Same contract as showLeftButton, applied to the right button.
        searchRightIv.setVisibility(View.VISIBLE);
        ImageLoader.load(mContext, searchRightIv, image);
        searchRightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageManager.openRoute(mContext, routeInfoBean);
            }
        });
        WQPluginUtil.invoke();
    }

    @Override
    public void onTabChanged(int position) {

    }

    @Override
    public void onScrollProgress(float progress, float dx, float dy) {

    }

    public void expandAppBar() {
        appBarLayout.setExpanded(true);
    }

    @Override
    protected int getLayoutId() {
        // Layout that holds every view bound with @BindView in this class.
        return R.layout.fragment_home_home_page2;
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void initView(View view) {
        // Registers for the event bus; onDestroyView unregisters, so each created view pairs one
        // register with one unregister.
        EventBus.getDefault().register(this);
        // Sizes the status bar background view to the real status bar height.
        statusbarBg.getLayoutParams().height = ScreenUtils.getStatusBarHeight(mContext);
        StatisticsManager.onPageCreate(mContext, "HomePageFragment");
        // Header setup comes before loadClassify, because setupTabs styles the header views that
        // this call creates.
        setupHeaderView();
        loadClassify();
        // The bottom notice and login prompt are applied 500 ms after setup rather than right
        // away.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadBottomNotice();
                updateLoginView();
            }
        }, 500);
        loadLiveUser();
        // Passes the search views just bound in setupHeaderView to the base class.
        initSearchViews(searchTextView, searchImg);
        WQPluginUtil.invoke();
    }

    @Override
    protected void onVisibleChanged() {

    }

    private void loadClassify() {
        // Cache first: a non-empty cache builds the tabs right away from its first entry.
        ArrayList<CommodityClassifyEntity> localCache = DataCacheUtils.readCache(BaseApplication.getInstance(), CommodityClassifyEntity.class);
        if (localCache != null && !localCache.isEmpty()) {
            setupTabs(localCache.get(0));
            cacheLoaded = true;
        }
        // The request always runs. Its result is written to the cache for the next load, but it
        // rebuilds the tabs only when no cached data was used, so the tabs do not jump after they
        // appear.
        RequestManager.commodityClassify("", new SimpleHttpCallback<CommodityClassifyEntity>(mContext) {
            @Override
            public void success(CommodityClassifyEntity entity) {
                super.success(entity);
                if (!cacheLoaded) {
                    setupTabs(entity);
                }
                // The cache holds a one-element list containing the latest result.
                ArrayList<CommodityClassifyEntity> entities = new ArrayList<CommodityClassifyEntity>();
                entities.add(entity);
                DataCacheUtils.writeCache(BaseApplication.getInstance(), entities);
            }
        });

        WQPluginUtil.invoke();
    }

    /**
     * Rebuilds the header height, tab titles and pager pages from the category data. is_category
     * == 0 hides the tabs, and the header height depends on both flags: 176, 206, 220 or 250 dp.
     */
    private void setupTabs(CommodityClassifyEntity entity) {
        // Returns when views are not bound; the network callback can arrive after the view is
        // gone.
        if (headerChangeBgView == null) return;

        // A fresh list is created, so the adapter below never shares a list with the previous one.
        fragments = new ArrayList<>();
        boolean iosAuditEmpty = TextUtils.isEmpty(AppConfigManager.getInstance().getAppConfig().getIos_audit_content());
        // is_category equal to 0 means a single home page with the tab strip hidden.
        boolean isHideClassify = AppConfigManager.getInstance().getAppConfig().getIs_category() == 0;

        // Categories hidden, content empty: one untitled home page and a 176 dp header.
        if (isHideClassify && iosAuditEmpty) {

            headerChangeBgView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(mContext, 176)));
            tabTitles = new String[1];
            tabTitles[0] = "";

            fragments.add(HomeTypeFragment.newInstance(0));
            bbsHomeTabType.setVisibility(View.GONE);
        } else if (isHideClassify && !iosAuditEmpty) {

            // Categories hidden, content set: as before, but with a 206 dp header to fit the
            // separate search bar.
            headerChangeBgView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(mContext, 206)));
            tabTitles = new String[1];
            tabTitles[0] = "";

            fragments.add(HomeTypeFragment.newInstance(0));
            bbsHomeTabType.setVisibility(View.GONE);
        } else if (!isHideClassify && iosAuditEmpty) {

            // Categories shown, content empty: a 220 dp header with the fixed first tab, the theme
            // tabs and the category tabs.
            headerChangeBgView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(mContext, 220)));
            List<CommodityClassifyEntity.BigCommodityInfo> list = entity.getList();
            List<HomeThemeClassicEntity> theme_list = entity.getTheme_list();

            // A null category list is treated as empty, so only the first tab and the theme tabs
            // remain.
            if (list == null) {
                list = new ArrayList<>();
            }
            menuGroups = new ArrayList<>();
            List<String> titles = new ArrayList<>();
            // The fixed first tab is always at index 0; onEventChange relies on this when it
            // selects tab 0.
            titles.add("精选");
            if (theme_list != null) {
                for (HomeThemeClassicEntity themeEntity : theme_list) {
                    if (themeEntity == null) {
                        continue;
                    }
                    String title = getThemeTabTitle(themeEntity);
                    titles.add(title);

                }
            }
            // Category titles come after the theme titles, in the same order as the category
            // fragments added below.
            for (int i = 0; i < list.size(); i++) {
                titles.add(StringUtils.nullToEmpty(list.get(i).getTitle()));
                menuGroups.add(new MenuGroupBean(list.get(i).getTitle(), list.get(i).getImage()));
            }
            tabTitles = titles.toArray(new String[titles.size()]);
            // With more than six tabs, the show-all button appears. For example, 1 fixed + 2
            // themes + 5 categories = 8 tabs shows it.
            if (tabTitles.length > 6) {
                showAllTab.setVisibility(View.VISIBLE);
            } else {
                showAllTab.setVisibility(View.GONE);
            }
            // Fragments are added in the same order as the titles. Null theme entries are skipped
            // in both loops, so the indexes stay aligned.
            fragments.add(HomeTypeFragment.newInstance(0));//精选
            if (theme_list != null) {
                for (HomeThemeClassicEntity themeEntity : theme_list) {
                    if (themeEntity == null) {
                        continue;
                    }
                    // Each theme tab loads its URL as a web page, with the given JSON options
                    // passed to ApiLinkH5Frgment.
                    fragments.add(new ApiLinkH5Frgment(themeEntity.getUrl(), "{\"native_headershow\":0,\"statusBarAppearance\":1}", true));//h5
                }
            }
            // Each category tab gets a page built from its id and entry.
            for (int i = 0; i < list.size(); i++) {
                fragments.add(new HomeType2Fragment(list.get(i).getId(), list.get(i), false));
            }
        } else {

            // Categories shown, content set: the same tab building as the branch above, with a 250
            // dp header; the theme pages here use the two-argument ApiLinkH5Frgment constructor.
            headerChangeBgView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(mContext, 250)));

            //主题
            List<HomeThemeClassicEntity> theme_list = entity.getTheme_list();
            List<CommodityClassifyEntity.BigCommodityInfo> list = entity.getList();

            if (list == null) {
                list = new ArrayList<>();
            }
            menuGroups = new ArrayList<>();
            List<String> titles = new ArrayList<>();
            titles.add("精选");
            if (theme_list != null) {
                for (HomeThemeClassicEntity themeEntity : theme_list) {
                    if (themeEntity == null) {
                        continue;
                    }
                    String title = getThemeTabTitle(themeEntity);
                    titles.add(title);

                }
            }
            for (int i = 0; i < list.size(); i++) {
                titles.add(StringUtils.nullToEmpty(list.get(i).getTitle()));
                menuGroups.add(new MenuGroupBean(list.get(i).getTitle(), list.get(i).getImage()));
            }
            tabTitles = titles.toArray(new String[titles.size()]);
            if (tabTitles.length > 6) {
                showAllTab.setVisibility(View.VISIBLE);
            } else {
                showAllTab.setVisibility(View.GONE);
            }
            fragments.add(HomeTypeFragment.newInstance(0));//精选
            if (theme_list != null) {
                for (HomeThemeClassicEntity themeEntity : theme_list) {
                    if (themeEntity == null) {
                        continue;
                    }
                    fragments.add(new ApiLinkH5Frgment(themeEntity.getUrl(), "{\"native_headershow\":0,\"statusBarAppearance\":1}"));//h5
                }
            }
            for (int i = 0; i < list.size(); i++) {
                fragments.add(new HomeType2Fragment(list.get(i).getId(), list.get(i), false));
            }
        }
        // Styles the header after the branch has set its height; this needs the views bound by
        // setupHeaderView.
        updateHeaderStyle();

        // Removes the old page views before a new adapter is set, so a rebuild starts from an
        // empty pager.
        bbsHomeViewPager.removeAllViewsInLayout();

        // The adapter gets fragments and tabTitles together; the two lengths match, which keeps
        // titles and pages paired.
        final BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments, tabTitles);
        bbsHomeViewPager.setAdapter(adapter);
        bbsHomeTabType.a(bbsHomeViewPager, tabTitles);
        bindScaleTabHelper();
        // Keeps one page on each side of the current page in memory.
        bbsHomeViewPager.setOffscreenPageLimit(1);

        WQPluginUtil.invoke();
    }

    private void bindScaleTabHelper() {
        // A new helper is created on each tab rebuild and bound to the current tab strip and
        // pager.
        new ScaleTabHelper(bbsHomeTabType, bbsHomeViewPager).init();
    }

    private String getThemeTabTitle(HomeThemeClassicEntity entity) {
        // icon_img is preferred as the tab title; when it is empty, the name is used, or an empty
        // string if the name is null.
        String title = entity.getIcon_img();
        String name = entity.getName();

        if ((!TextUtils.isEmpty(title))) {
            return title;
        } else {
            return StringUtils.nullToEmpty(name);
        }
    }

    private void updateHeaderStyle() {

        // White style: dark text, gray search bar, the tab color from the main app color, and no
        // background image or gradient. Otherwise light text on the image or the gradient.
        if (AppConfigManager.getInstance().isWhiteStyle()) {
            header_view_de.setVisibility(View.GONE);
            headerChangeBgView.setVisibility(View.GONE);
            tvTitle.setTextColor(ColorUtils.parseColor("#000000"));
            showAllTab.setImageResource(R.drawable.ic_sort_classic_grey);
            showAllTab.setPadding(CommonUtils.dpToPx(mContext, 16f), 0, CommonUtils.dpToPx(mContext, 16f), 0);
            searchLayout.setBackground(getResources().getDrawable(R.drawable.round_shape_search_et_bg_gray));
            bbsHomeTabType.setTextSelectColor(AppConfigManager.getInstance().getMainColor());
            bbsHomeTabType.setTextUnselectColor(ColorUtils.parseColor("#999999"));
            searchTextView.setTextColor(ColorUtils.parseColor("#565656"));
            iv_home_bg.setVisibility(View.GONE);
        } else {
            String header_bg_color = AppConfigManager.getInstance().getAppConfig().getHeader_bg_color();
            String tmp_bg_img = AppConfigManager.getInstance().getAppConfig().getTmp_bg_img();
            // The background image is used only when both header_bg_color and tmp_bg_img are set;
            // if either is empty, the gradient views are shown instead.
            if (TextUtils.isEmpty(header_bg_color) || TextUtils.isEmpty(tmp_bg_img)) {
                iv_home_bg.setVisibility(View.GONE);
                header_view_de.setVisibility(View.VISIBLE);
                headerChangeBgView.setVisibility(View.VISIBLE);
            } else {
                iv_home_bg.setVisibility(View.VISIBLE);
                ImageLoader.load(mContext, iv_home_bg, tmp_bg_img);
                header_view_de.setVisibility(View.GONE);
                headerChangeBgView.setVisibility(View.GONE);
            }
            tvTitle.setTextColor(getResources().getColor(R.color.white));
            showAllTab.setImageResource(R.drawable.ic_sort_classic);
            showAllTab.setPadding(CommonUtils.dpToPx(mContext, 15f), 0, CommonUtils.dpToPx(mContext, 15f), 0);
            searchLayout.setBackground(getResources().getDrawable(R.drawable.round_shape_search_et_bg_white));
            bbsHomeTabType.setTextSelectColor(getResources().getColor(R.color.white));
            bbsHomeTabType.setTextUnselectColor(getResources().getColor(R.color.white2));
            searchTextView.setTextColor(getResources().getColor(R.color.text_gray));
        }
        WQPluginUtil.invoke();
    }

    /**
     * Safe to call before tabs exist: it does nothing while the tab strip is not bound.
     */
    public void selectTab(int position) {
        if (bbsHomeTabType != null) {
            bbsHomeTabType.setCurrentTab(position);
        }
        WQPluginUtil.invoke();
    }

    @Override
    public void setHeaderColors(String startColor, String endColor) {

        if (headerChangeBgView != null) {
            headerChangeBgView.setGradientColorStrings(startColor, endColor);
        }
        WQPluginUtil.invoke();
    }

    /**
     * The show-all container opens the full category page.
     */
    @OnClick({
            R.id.bbs_home_show_all_tab_ll
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bbs_home_show_all_tab_ll:
                PageManager.openAllClassify(mContext);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChange(Object event) {
        // Only EventBusBean events of one type are handled; any other event is ignored.
        if (event instanceof EventBusBean) {
            EventBusBean eventBusBean = (EventBusBean) event;
            switch (eventBusBean.getType()) {
                // Returns the pager to the fixed first tab at index 0.
                case "EVENT_HOME_GO_TO_FIRST_PAGE":
                    selectTab(0);

                    break;
            }
        }
    }

    /**
     * Fetches the bottom notice for logged-in users and shows it unless the user has already
     * closed this same notice. Closing it stores the notice's content key in preferences.
     */
    public void loadBottomNotice() {
        if (bottom_notice_layout == null) return;
        // A logged-out user never sees the notice, and no request is made.
        if (!UserManager.getInstance().isLogin()) {
            bottom_notice_layout.setVisibility(View.GONE);
            return;
        }
        // The request is sent with the literal argument "1".
        RequestManager.bottomNotice("1", new SimpleHttpCallback<BottomNoticeEntity>(mContext) {
            @Override
            public void success(BottomNoticeEntity entity) {
                super.success(entity);
                // The view may be gone by the time the response arrives.
                if (bottom_notice_layout == null) return;
                List<BottomNotifyEntity> notifyList = new ArrayList<>();
                // The main notice comes first in the marquee, followed by each partner entry in
                // order; click positions index into this list.
                BottomNotifyEntity notifyEntity0 = new BottomNotifyEntity(entity.getExtendsX());
                notifyEntity0.setContent(StringUtils.nullToEmpty(entity.getTitle()));
                notifyList.add(notifyEntity0);
                // The content key is updatetime followed by each partner end_time, with no
                // separator. For example, "100" with partner times "200" and "300" gives
                // "100200300".
                final StringBuilder builder = new StringBuilder(StringUtils.nullToEmpty(entity.getUpdatetime()));
                List<BottomNoticeEntity.PartnerExtendsBean> partner_extends = entity.getPartner_extends();
                if (partner_extends != null) {
                    for (BottomNoticeEntity.PartnerExtendsBean bean : partner_extends) {
                        builder.append(StringUtils.nullToEmpty(bean.getEnd_time()));
                        BottomNotifyEntity notifyEntity = new BottomNotifyEntity(bean.getExtendsX());
                        notifyEntity.setContent(StringUtils.nullToEmpty(bean.getContent()));
                        notifyList.add(notifyEntity);
                    }
                }

                String hideTime = SPManager.getInstance().getString(BOTTOM_NOTICE_HIDE_TIME_KEY, "");
                // The same key as the closed notice means nothing is shown; any changed time makes
                // the notice appear again.
                if (TextUtils.equals(builder.toString(), hideTime)) {
                    return;
                }
                bottom_notice_layout.setVisibility(View.VISIBLE);
                // When the server colors are empty or invalid, the notice falls back to a
                // half-transparent black background and white text.
                int bg_color = ColorUtils.parseColorOrDefault(entity.getBgcolor(), Color.parseColor("#80000000"));
                bottom_notice_layout.setGradientColor(bg_color);
                bottom_notice_view.setmTextColor(ColorUtils.parseColorOrDefault(entity.getColor(), Color.parseColor("#FFFFFF")));
                bottom_notice_view.setContent(notifyList);
                bottom_notice_view.setOnClickMarqueeItemListener(new MarqueeView.OnClickMarqueeItemListener() {
                    @Override
                    public void onItemClick(int position) {
                        // position maps straight into notifyList, so 0 opens the main notice's
                        // route.
                        PageManager
                                .openRoute(mContext, notifyList.get(position).getRouteInfoBean());
                    }
                });
                bottom_notice_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottom_notice_layout.setVisibility(View.GONE);
                        // Stores this notice's key, so later loads with the same key keep the
                        // notice hidden.
                        SPManager.getInstance().putString(BOTTOM_NOTICE_HIDE_TIME_KEY, builder.toString());
                    }
                });
            }

            @Override
            public void error(int type, String message) {
                super.error(type, message);
                // Only an error of type 0 hides the layout; other error types leave it as it was.
                if (type == 0) {
                    if (bottom_notice_layout != null) bottom_notice_layout.setVisibility(View.GONE);
                }
            }
        });
        WQPluginUtil.invoke();
    }

    private void loadLiveUser() {
        // Requests live user info with false and null as the other two arguments.
        LiveUserUtils.getUserInfo(mContext, false, null);
    }

    //登录状态
    private void updateLoginView() {
        // Returns when views are not bound, for example when the delayed call runs after the view
        // is gone.
        if (viewToLogin == null) return;

        // The login prompt is shown only while logged out; its click opens the login page either
        // way.
        if (UserManager.getInstance().isLogin()) {
            viewToLogin.setVisibility(View.GONE);
        } else {
            viewToLogin.setVisibility(View.VISIBLE);

        }
        viewToLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageManager.openLogin(mContext);
            }
        });
        WQPluginUtil.invoke();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        StatisticsManager.onPageDestroy(mContext, "HomePageFragment");
        // Matches the register in initView, so a destroyed view stops receiving events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Statistics calls for resume and pause mirror the create and destroy calls made in
        // initView and onDestroyView.
        StatisticsManager.onPageResume(mContext, "HomePageFragment");
    }


    @Override
    public void onPause() {
        super.onPause();
        StatisticsManager.onPagePause(mContext, "HomePageFragment");
    }


}
