/*
 * Builds a configurable home page: loadData calls buildModules, which styles the header, sets up
 * the top tabs, pull-to-refresh and app bar listener, requests the floating ad, and then appends
 * each module from AppConfigManager's index list to emptyLayout in config order. A sector_category
 * module, or a goods module when there is no sector_category, ends the page with a bottom
 * ViewPager of HomePageSubFragment pages. The app bar offset listener keeps scrollOffset,
 * totalScrollRange, lastOffset and previousOffset, and these drive the controller's header color
 * and gradient, bottom tab scrolling, the back-to-top button and the small ad's slide animation.
 * EventBus events, registered in onCreateView and unregistered in onDestroyView, feed refresh and
 * ad-visibility changes back in.
 */
package com.drasavio.ui.newHomePage;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlib.base.BaseFragmentPagerAdapter;
import com.commonlib.entity.AppConfigEntity;
import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.common.RouteInfoBean;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.image.ImageLoader;
import com.commonlib.manager.AppConfigManager;
import com.commonlib.manager.StatisticsManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.ColorUtils;
import com.commonlib.util.CommonUtils;
import com.commonlib.util.JsonUtils;
import com.commonlib.util.ScreenUtils;
import com.commonlib.util.StringUtils;
import com.commonlib.widget.ShipRefreshLayout;
import com.commonlib.widget.ShipViewPager;
import com.commonlib.widget.SlidingTabLayout3;
import com.commonlib.widget.common.ShipHomeRefreshHeader;
import com.commonlib.widget.refresh.ShipRefreshHeader;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.AdInfoEntity;
import com.drasavio.entity.CustomBottomTabEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeNewTypeFragment extends BaseHomeTypeFragment {
    @BindView(R.id.refreshLayout)
    ShipRefreshLayout refreshLayout;
    @BindView(R.id.view_head_top)
    View viewHeadTop;
    @BindView(R.id.tablayout_psts)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ShipViewPager viewPager;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;
    @BindView(R.id.iv_classic)
    ImageView ivClassic;
    @BindView(R.id.view_page_bottom)
    ViewPager viewPagerBottom;
    /**
     * Not bound by ButterKnife; it is set when buildModules inflates layout_commodity_main_title
     * and stays null until then.
     */
    private ImageView commodityMainImg;
    @BindView(R.id.tablayout_bottom)
    SlidingTabLayout3 tabBottom;
    @BindView(R.id.view_head_tab)
    LinearLayout viewHeadTab;
    @BindView(R.id.iv_small_ad)
    ImageView ivSmallAd;
    @BindView(R.id.go_back_top)
    View go_back_top;

    /**
     * Set by the goods module case; buildModules does not reset it, so a true value carries over
     * into later rebuilds.
     */
    private boolean hasGoodsModule;
    private int goodsPage;
    /**
     * Spacer added just before the commodity title; setupBottomTabs hides it when the bottom pager
     * has a single page.
     */
    private View sectorTitleView;

    private static final String ARG_PARAM_TAB_HIDE = "ARG_PARAM_TAB_HIDE";
    private static final String ARG_PARAM_TAB_TITLE = "ARG_PARAM_TAB_TITLE";
    private boolean tabHidden;
    private String[] tabTitles;

    /**
     * Pages of the bottom pager, cleared and refilled by setupBottomTabs; areAllFragmentsReady
     * walks this list.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * 44dp in pixels, set in setupAppBarListener; scroll distances above it count as past the
     * header bar.
     */
    private float colorChangeThreshold;
    private int adSlideDistance;
    /**
     * Both animators stay null until the ad response arrives, so hideAd and showAd do nothing
     * before that.
     */
    private ObjectAnimator hideAnimator;
    private ObjectAnimator showAnimator;

    private AppBarLayout.OnOffsetChangedListener offsetListener;
    /**
     * lastOffset holds the offset from the previous callback and previousOffset the one before it;
     * three equal readings in a row mean scrolling has stopped.
     */
    private float lastOffset = 0f;
    private float previousOffset = 0f;  // 添加前前一个位置记录
    private float scrollOffset;
    private int totalScrollRange;
    /**
     * Starts true because the ad view begins at translation 0, its shown position.
     */
    private boolean adVisible = true;

    int headerHeight = 288;

    /**
     * new typeinstance
     *
     * @param tabHide hide tab
     * @param tabTitle tab title array
     */
    public static HomeNewTypeFragment newInstance(boolean tabHide, String[] tabTitle) {
        // Arguments go into the Bundle so onCreate can read them back, including after the
        // fragment is recreated.
        HomeNewTypeFragment fragment = new HomeNewTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_PARAM_TAB_HIDE, tabHide);
        bundle.putStringArray(ARG_PARAM_TAB_TITLE, tabTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, tabHidden stays false and tabTitles stays null, which makes setupTabs
        // hide the tab bar.
        if (getArguments() != null) {
            tabHidden = getArguments().getBoolean(ARG_PARAM_TAB_HIDE);
            tabTitles = getArguments().getStringArray(ARG_PARAM_TAB_TITLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_new_type;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        StatisticsManager.onPageStart(context, "HomeNewTypeFragment");
        // A zero minimum height lets the collapsing header scroll away fully instead of stopping
        // at a leftover height.
        collapsingToolbarLayout.setMinimumHeight(0);

        WQPluginUtil.call();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {
        buildModules();

        WQPluginUtil.call();
    }

    /**
     * 配置 顶部 Tab
     */
    private void setupTabs() {
        // isAudit is true when the audit content string is empty; in that case the top spacer view
        // is collapsed to height 0, otherwise it is 30dp.
        boolean isAudit = TextUtils.isEmpty(AppConfigManager.getInstance().getAppcfg().getIos_audit_content());
        LinearLayout.LayoutParams topviewlayoutParams = (LinearLayout.LayoutParams) viewHeadTop.getLayoutParams();
        if (isAudit) {
            topviewlayoutParams.height = 0;
        } else {
            topviewlayoutParams.height = CommonUtils.dp2px(context, 30);
        }
        // 是否显示
        if (tabHidden) {
            viewHeadTab.setVisibility(View.GONE);
            emptyLayout.setPadding(0, CommonUtils.dp2px(context, 10), 0, 0);
        } else {
            viewHeadTab.setVisibility(View.VISIBLE);
            emptyLayout.setPadding(0, 0, 0, 0);
        }

        // The top tabs only select and do not page: the pager is made non-scrollable and given an
        // EmptyViewPagerAdapter with one page per title so the tab strip has a pager to attach to.
        // More than six titles shows the classify button, so seven titles show it and six do not.
        if (this.tabTitles != null && this.tabTitles.length != 0) {
            viewPager.setScrollable(false);
            viewPager.setAdapter(new EmptyViewPagerAdapter(context, tabTitles.length));
            tabLayout.setViewPager(viewPager, tabTitles);
            if (tabTitles.length > 6) {
                ivClassic.setVisibility(View.VISIBLE);
            } else {
                ivClassic.setVisibility(View.GONE);
            }
        } else {
            viewHeadTab.setVisibility(View.GONE);
        }
        // A tab click asks the controller to switch content and then expands the app bar, so the
        // newly selected content starts from the top.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (getController() != null) {
                    getController().switchTab(position);
                }
                if (appBarLayout != null) {
                    appBarLayout.setExpanded(true);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }

            public boolean c(int position) {
                return false;
            }
        });

        WQPluginUtil.call();
    }
    @Override
    public void scrollTabsToTop() {
        if (tabLayout != null) {
            // Resets the tab strip's horizontal scroll and selects the first tab.
            tabLayout.scrollTo(0,0);;
            tabLayout.setCurrentTab(0);
        }
    }
    /**
     * 配置刷新 动作
     */
    private void setupRefresh() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) refreshLayout.getLayoutParams();
        // Places the refresh layout below the status bar plus 44dp; for example, with a 72px
        // status bar at density 3 the margin is 72 + 132 = 204px.
        layoutParams.topMargin = statusBarHeight + CommonUtils.dp2px(context, 44);
        // Only pull-to-refresh is used; there is no load-more.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pulling does not reload anything here. It posts EVENT_HOME_CONTROL_REFRESH, but
                // only while a controller is present, and onEventChange handles the
                // EVENT_HOME_UI_CONFIG event that follows.
                if (getController() != null) {
                    EventBus.getDefault().post(new EventBusBean("EVENT_HOME_CONTROL_REFRESH", true));
                }
            }

        });

        WQPluginUtil.call();
    }

    /**
     * 样式适配
     */
    private void applyThemeStyle() {
        ivClassic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PageManager.goClassifyPage(context);
            }
        });

        // isAudit picks the refresh header class: ShipRefreshHeader when the audit content is
        // empty, ShipHomeRefreshHeader otherwise. The white style uses grey text on a white tab
        // bar, and the other style uses white text on a transparent bar.
        boolean isAudit = TextUtils.isEmpty(AppConfigManager.getInstance().getAppcfg().getIos_audit_content());
        if (AppConfigManager.getInstance().isWhiteStyle()) {
            ivClassic.setImageResource(R.drawable.ic_sort_classic_grey);
            ivClassic.setPadding(CommonUtils.dp2px(context, 16), 0, CommonUtils.dp2px(context, 16), 0);
            viewHeadTab.setBackgroundColor(ColorUtils.parseColor("#ffffff"));
            tabLayout.setTextSelectColor(AppConfigManager.getInstance().getThemeColor());
            tabLayout.setTextUnselectColor(ColorUtils.parseColor("#999999"));
            if (isAudit) {
                refreshLayout.setRefreshHeader(new ShipRefreshHeader(context, ColorUtils.parseColor("#999999")));
            } else {
                refreshLayout.setRefreshHeader(new ShipHomeRefreshHeader(context, ColorUtils.parseColor("#999999")));
            }
        } else {
            ivClassic.setImageResource(R.drawable.ic_sort_classic);
            viewHeadTab.setBackgroundColor(ColorUtils.parseColor("#00000000"));
            ivClassic.setPadding(CommonUtils.dp2px(context, 15), 0, CommonUtils.dp2px(context, 15), 0);
            tabLayout.setTextSelectColor(getResources().getColor(R.color.white));
            tabLayout.setTextUnselectColor(getResources().getColor(R.color.white2));
            if (isAudit) {
                refreshLayout.setRefreshHeader(new ShipRefreshHeader(context, Color.WHITE));
            } else {
                refreshLayout.setRefreshHeader(new ShipHomeRefreshHeader(context, Color.WHITE));
            }
        }

        WQPluginUtil.call();
    }

    /**
     * 加载主推图片
     *
     * @param path 图片地址
     */
    public void loadMainImage(String path) {
        // The path is passed through StringUtils.getNonNull before loading. The target is
        // whichever commodity title image buildModules found last.
        ImageLoader.loadImage(context, commodityMainImg, StringUtils.getNonNull(path));

        WQPluginUtil.call();
    }

    /**
     * 配置下方 ViewPager Tabs
     *
     * @param mainInfoLists 加载的数据
     */
    private void setupBottomTabs(List<RouteInfoBean> mainInfoLists, String color) {
        // A null tabBottom means the views are not bound, so nothing is set up. An empty list
        // hides both the tab strip and the pager.
        if (tabBottom == null) {
            return;
        }
        if (mainInfoLists.size() == 0) {
            tabBottom.setVisibility(View.GONE);
            viewPagerBottom.setVisibility(View.GONE);
            return;
        }
        // Each tab gets a quarter of the screen width, converted to dp, so four tabs fit across
        // the screen. A 1080px screen gives 270px, which is 90dp at density 3.
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int itemWidth = screenWidth / 4;
        tabBottom.setTabWidth(ScreenUtils.px2dp(context, itemWidth));

        // color is the module's JSON extension string. Its high_color becomes the forced
        // selected-tab color, with "#fff" used when parsing yields nothing or the color is empty.
        CustomBottomTabEntity customBottomTabEntity = JsonUtils.fromJson(color, CustomBottomTabEntity.class);
        String tabSelectTextColor = "";
        if (customBottomTabEntity != null) {
            tabSelectTextColor = customBottomTabEntity.getHigh_color();
        }
        if (TextUtils.isEmpty(tabSelectTextColor)) {
            tabSelectTextColor = "#fff";
        }

        viewPagerBottom.setVisibility(View.VISIBLE);
        // With one page the tab strip and the sector spacer are hidden, but the pager itself still
        // shows.
        if (mainInfoLists.size() == 1) {
            if (sectorTitleView != null) {
                sectorTitleView.setVisibility(View.GONE);
            }
            tabBottom.setVisibility(View.GONE);
        } else {
            if (sectorTitleView != null) {
                sectorTitleView.setVisibility(View.VISIBLE);
            }
            tabBottom.setVisibility(View.VISIBLE);
        }
        tabBottom.setForceColor(tabSelectTextColor);
        String[] tabTitle = new String[mainInfoLists.size()];
        String[] tabSubTitle = new String[mainInfoLists.size()];
        fragments.clear();
        int tabCnt = mainInfoLists.size();
        for (int i = 0; i < mainInfoLists.size(); i++) {
            RouteInfoBean mainInfo = mainInfoLists.get(i);
            String title = mainInfo.getName();
            String subTitle = mainInfo.getSub_name();
            // page stays 0 when getPage is not an integer, and the parse error is only printed.
            int page = 0;
            try {
                page = Integer.parseInt(mainInfo.getPage());
            } catch (Exception e) {
                e.printStackTrace();
            }
            tabSubTitle[i] = subTitle;
            tabTitle[i] = title;
            // Each page receives its page id and the total page count.
            fragments.add(HomePageSubFragment.newInstance(page, tabCnt));
        }
        // Old child views are removed before a new adapter is set, so pages from a previous build
        // do not stay in the layout.
        viewPagerBottom.removeAllViewsInLayout();
        viewPagerBottom.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments, tabSubTitle));
        // The offscreen limit equals the page count, so every page is kept alive and none is
        // destroyed when the user swipes away from it.
        viewPagerBottom.setOffscreenPageLimit(tabSubTitle.length);
        // Subtitles are also the adapter's page titles, and the main titles go to the tab strip as
        // a second text array.
        tabBottom.setViewPager(viewPagerBottom, tabSubTitle, tabTitle);

        WQPluginUtil.call();
    }

    /***
     * 判断下方的TAB页面是否都认可了
     * return true:可以展开  false:不能展开
     * */
    private boolean areAllFragmentsReady() {
        // Returns false at the first page that is not ready to expand. An empty list returns true.
        boolean flag = false;
        for (int index = 0; index < fragments.size(); index++) {
            if (!((BaseHomePageBottomFragment) fragments.get(index)).isReadyToExpand()) {
                return flag;
            }
        }
        return true;
    }

    private void setupAppBarListener() {

        // isAudit here holds isWhiteStyle. Header coloring happens only when the style is not
        // white and both header_bg_color and tmp_bg_img are configured.
        boolean isAudit = AppConfigManager.getInstance().isWhiteStyle();
        String headerBgColor = AppConfigManager.getInstance().getAppcfg().getHeader_bg_color();
        String tmpBgImg = AppConfigManager.getInstance().getAppcfg().getTmp_bg_img();
        final boolean needSetColor = !isAudit && !TextUtils.isEmpty(headerBgColor) && !TextUtils.isEmpty(tmpBgImg);
        colorChangeThreshold = CommonUtils.dp2px(context, 44);
        {
            if (appBarLayout == null) {
                return;
            }
            // The old listener is removed first so that repeated buildModules calls do not stack
            // listeners on the app bar.
            if (offsetListener != null) {
                appBarLayout.removeOnOffsetChangedListener(offsetListener);
            }
            appBarLayout.addOnOffsetChangedListener(offsetListener = new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // Calculate the scroll offset (distance scrolled from the top)
                    scrollOffset = Math.abs(verticalOffset);
                    // The offset callback gives 0 when fully expanded and minus the total scroll
                    // range when fully collapsed, so scrollOffset == totalScrollRange means fully
                    // collapsed.
                    totalScrollRange = appBarLayout.getTotalScrollRange();
                    // 固定 header
                    if (needSetColor && getController() != null) {
                        getController().onAppBarOffsetChanged((float) verticalOffset);
                    }

                    // When fully collapsed, the ad is shown only on arrival (lastOffset was below
                    // the range), the bottom tabs may scroll, and back-to-top appears. The
                    // back-to-top change is inside the tabBottom null guard.
                    if (scrollOffset == totalScrollRange) {
                        // 完全收起时显示广告（增加防抖动逻辑）
                        if (lastOffset < totalScrollRange) {
                            showAd();
                        }
                        if (tabBottom != null) {
                            // 完全收起时，允许 tab 和 viewPagerBottom 进行滑动事件
                            tabBottom.setScrollDisabled(false);
                            go_back_top.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // While the header is not fully collapsed, bottom tab scrolling is
                        // disabled and back-to-top is hidden.
                        if (tabBottom != null) {
                            // 非收起状态下，禁止 tab 和 viewPagerBottom 进行滑动事件
                            tabBottom.setScrollDisabled(true);
                            go_back_top.setVisibility(View.GONE);
                        }

                        // 防抖动逻辑 - 只有在速度不为0时才隐藏广告
                        if (scrollOffset == lastOffset && scrollOffset == previousOffset) {
                            // 位置稳定，显示广告
                            showAd();
                        } else {
                            // 位置变化中，隐藏广告防止闪烁
                            hideAd();
                        }
                    }

                    // The header color is set once the offset passes the threshold and cleared to
                    // transparent below it. When a change crosses the threshold, the gradient
                    // range is clamped to it. With a threshold of 132px: going 100→150 calls
                    // updateGradient(100, 132, 132); going 150→90 calls (132, 90, 132); going
                    // 60→80 calls (60, 80, 132). Moving from 140 to 160 stays above the threshold
                    // and calls nothing.
                    if (scrollOffset > colorChangeThreshold) {
                        if (needSetColor && getController() != null) {
                            getController().setHeaderBgColor(headerBgColor);
                        }
                        // 渐变色改变, 放在 Controller 中进行处理，防止来回切换产生闪烁问题
                        if (lastOffset < colorChangeThreshold && getController() != null) {
                            getController().updateGradient(lastOffset, colorChangeThreshold, colorChangeThreshold);
                        }
                    } else {
                        if (needSetColor && getController() != null) {
                            getController().setHeaderBgColor("#00000000");
                        }
                        if (lastOffset > colorChangeThreshold) {
                            // 渐变色改变, 放在 Controller 中进行处理，防止来回切换产生闪烁问题
                            if(getController() != null){
                                getController().updateGradient(colorChangeThreshold, scrollOffset, colorChangeThreshold);
                            }
                        } else {
                            if(getController() != null){
                                getController().updateGradient(lastOffset, scrollOffset, colorChangeThreshold);
                            }
                        }
                    }
                    // 记录位置历史，用于防抖动
                    previousOffset = lastOffset;
                    lastOffset = Math.abs(verticalOffset);
                }
            });
        }

        WQPluginUtil.call();
    }

    // 配置 Fragment
    private void buildModules() {
        // A null emptyLayout means the views are not bound yet, so the build is skipped.
        if (emptyLayout == null) {
            return;
        }
        // All the setup steps run again on every rebuild; setupAppBarListener replaces its old
        // listener rather than adding a second one.
        applyThemeStyle();

        setupTabs();
        setupRefresh();

        setupAppBarListener();

        loadFloatAd();

        // Previous modules and bottom pages are cleared so that a rebuild starts from an empty
        // list.
        emptyLayout.removeAllViews();

        if (viewPagerBottom != null) {
            viewPagerBottom.removeAllViewsInLayout();
            fragments.clear();
        }


        // Modules are appended in config order. extend_data defaults to an empty list, and
        // extend_type becomes e_type, which is 0 when it is not a number.
        List<AppConfigEntity.Index> indexs = AppConfigManager.getInstance().getIndexList();
        boolean hasOpenBrand = false;
        for (int i = 0; i < indexs.size(); i++) {
            String module_type = indexs.get(i).getModule_type();
            String module_title = indexs.get(i).getModule_extends();
            List<RouteInfoBean> extend_data = indexs.get(i).getExtend_data();
            if (extend_data == null) {
                extend_data = new ArrayList<>();
            }
            String extend_type = indexs.get(i).getExtend_type();
            int e_type = StringUtils.toInt(extend_type, 0);
            // 上外边距
            int margin = indexs.get(i).getMargin();
            // 侧外边距
            int side_margin = indexs.get(i).getSide_margin();
            // Module types that are not listed fall to default and add nothing.
            switch (module_type) {
                case "header":
                    addHeader(extend_data);
                    break;
                case "focus":
                    addFocus(extend_data, emptyLayout);
                    break;
                case "home_broadcast":
                    addBroadcast(emptyLayout, margin, side_margin);
                    break;
                case "eyeslide_category":
                    addEyeSlideCategory(emptyLayout, margin, side_margin);
                    break;
                case "hot_recommend":
                    addHotRecommend(emptyLayout, margin, side_margin);
                    break;
                case "seckill":
                    addSeckill(emptyLayout, margin, side_margin);
                    break;
                case "custom_link":
                    addCustomLink(emptyLayout, margin, module_title);
                    break;
                case "free_focus":
                    addFreeFocus(emptyLayout, margin, side_margin, extend_data);
                    break;
                case "eye_slide":
                    addEyeSlide(emptyLayout, margin, side_margin, module_title, extend_data);
                    break;
                case "eye":
                    addEye(emptyLayout, margin, side_margin, module_title, extend_data, e_type);
                    break;
                case "pic":
                    addPic(emptyLayout, margin, side_margin, extend_data, e_type);
                    break;
                case "goods_hot":
                    addGoodsHot(emptyLayout, margin, side_margin, e_type);
                    break;
                case "douquan":
                    addDouquan(emptyLayout, margin, side_margin);
                    break;
                // The goods module only adds spacing and records its page; its bottom pager is
                // built after the loop unless a sector_category module already built one.
                case "goods": {
                    // 商品页
                    addSpace(emptyLayout, margin);
                    hasGoodsModule = true;
                    goodsPage = e_type;
                    break;
                }
                // Because inflate is given emptyLayout as root, it attaches the title and returns
                // emptyLayout, so findViewById searches the whole module list for the image.
                case "sector_category": {
                    hasOpenBrand = true;
                    addSpace(emptyLayout, margin);

                    sectorTitleView = addSpace(emptyLayout, 1);
                    View view = View.inflate(context, R.layout.layout_commodity_main_title, emptyLayout);
                    commodityMainImg = view.findViewById(R.id.commodity_main_img);
                    setupBottomTabs(extend_data, module_title);
                }
                break;
                default:
                    break;
            }
        }

        // Fallback for goods without sector_category: it builds a single page using goodsPage.
        // Since there is only one entry, setupBottomTabs hides the tab strip that would show the
        // placeholder names.
        if (!hasOpenBrand && hasGoodsModule) {
            View view = View.inflate(context, R.layout.layout_commodity_main_title, emptyLayout);
            commodityMainImg = view.findViewById(R.id.commodity_main_img);

            List<RouteInfoBean> extend_data = new ArrayList<>();
            RouteInfoBean mainInfo = new RouteInfoBean();
            mainInfo.setPage(goodsPage + "");
            mainInfo.setName("title");
            mainInfo.setSub_name("subName");
            extend_data.add(mainInfo);

            setupBottomTabs(extend_data, "");
        }

        WQPluginUtil.call();
    }


    @Override
    protected void onTabChanged(int position) {
        // tabs 点击切换事件
        if (tabItems != null && tabItems.size() > 0 && tabItems.size() > position && appBarLayout != null) {
            if (scrollOffset != appBarLayout.getTotalScrollRange()) {
                getController().changeHeaderStyle(tabItems.get(position).getBgColor(), tabItems.get(position).getBgImage());
            }
        }
    }

    /***
     * 获取广告图片
     * */
    private void loadFloatAd() {
        AppConfigEntity.Appcfg config = AppConfigManager.getInstance().getAppcfg();
        // Ad type 0 skips the request. A null config still goes ahead and requests the ad.
        if (config != null && config.getFloat_advert_type() == 0) {
            return;
        }
        RequestManager.getAdvertInfo(new SimpleHttpCallback(context) {
            @Override
            public void success(BaseEntity baseEntity) {
                // success forwards to showAdInfo, which calls the parent's success before filling
                // in the view.
                showAdInfo((AdInfoEntity) baseEntity);
            }

            public void showAdInfo(AdInfoEntity advertInfoEntity) {
                super.success(advertInfoEntity);
                if (ivSmallAd == null) {
                    return;
                }
                // 显示小窗广告
                ImageLoader.loadImage(context, ivSmallAd, advertInfoEntity.getImage());

                // The ad slides 60dp to the right to hide and back to 0 to show, taking 500ms each
                // way; 60dp at density 3 is 180px.
                adSlideDistance = ScreenUtils.dp2px(context, 60);
                hideAnimator = ObjectAnimator.ofFloat(ivSmallAd, "translationX", 0, adSlideDistance).setDuration(500);
                showAnimator = ObjectAnimator.ofFloat(ivSmallAd, "translationX", adSlideDistance, 0).setDuration(500);

                ivSmallAd.setVisibility(View.VISIBLE);
                // Tapping the ad opens the route built from the ad's type, page, ext_data, title
                // and ext_array.
                ivSmallAd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RouteInfoBean routeInfoBean = new RouteInfoBean(
                                advertInfoEntity.getType(),
                                advertInfoEntity.getPage(),
                                advertInfoEntity.getExt_data(),
                                advertInfoEntity.getTitle(),
                                advertInfoEntity.getExt_array());
                        PageManager.goRoutePage(context, routeInfoBean);
                    }
                });
            }
        });

        WQPluginUtil.call();
    }

    // 根据垂直方向的偏移来隐藏广告
    private void hideAd() {
        // The adVisible guard stops the same animation from restarting on every offset callback.
        if (adVisible && hideAnimator != null) {
            adVisible = false;
            hideAnimator.start();
        }
    }

    // 根据垂直方向的偏移来显示广告
    private void showAd() {
        // Like hideAd, this runs only on a state change and only once the animators exist.
        if (!adVisible && showAnimator != null) {
            adVisible = true;
            showAnimator.start();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Registration happens with each view creation and is paired with the unregister in
        // onDestroyView, so the fragment is registered at most once per view.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChange(Object msg) {
        if (msg instanceof EventBusBean) {
            String type = ((EventBusBean) msg).getType();
            switch (type) {
                // EVENT_HOME_UI_CONFIG calls back into refreshLayout, if it is bound, at the end
                // of the refresh flow started in setupRefresh.
                case "EVENT_HOME_UI_CONFIG":
                    // 下拉刷新 Fragment 事件流程
                    if (refreshLayout != null) {
                        refreshLayout.a();
                    }
                    break;
                case "EVENT_HOME_BOTTOM_SCROLL_STATE":
                    // 滚动状态
                    boolean scrollStateChanged = (boolean) ((EventBusBean) msg).getBean();
                    if (scrollOffset == totalScrollRange) {
                        if (scrollStateChanged) {
                            showAd();
                        } else {
                            hideAd();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick({R.id.go_back_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.go_back_top:
                // expandHeader expands the app bar only when every bottom page reports it is
                // ready; otherwise the tap does nothing.
                expandHeader();
                break;
            default:
                break;
        }
    }

    /**
     * 下方页面都允许时展开头部
     */
    private void expandHeader( ) {
        boolean readyToExpand = areAllFragmentsReady();
        if(readyToExpand){
            if(appBarLayout != null){
                appBarLayout.setExpanded(true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters to match the registration in onCreateView and closes the page statistics
        // started in initView.
        EventBus.getDefault().unregister(this);
        StatisticsManager.onPageEnd(context, "HomeNewTypeFragment");
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause statistics are reported under the same page name used for start and
        // end.
        StatisticsManager.onResume(context, "HomeNewTypeFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsManager.onPause(context, "HomeNewTypeFragment");
    }

}
