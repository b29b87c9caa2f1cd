/*
 * Shows a paged, sortable two-column product grid for one category section, with a banner and a
 * row of sub-category shortcuts whose content and visibility come from the server response.
 * onCreate reads the arguments written by newInstance, and initView wires the title bar, refresh
 * layout, grid, back-to-top button and empty view before requesting page 1. Every request goes
 * through loadCommodityList, which sends the category id, page number, a fixed page size of 10 and
 * five 0/1 sort flags; its success callback restyles the page from the section info, rebuilds
 * banner and shortcut menu, then replaces or appends grid data. Filter taps change sortType, which
 * applySortState turns into those flags before restarting from page 1. Login and logout events
 * received over EventBus also reload page 1; the subscription lives from onCreateView to
 * onDestroyView.
 */
package com.drasavio.ui.classify;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlib.base.BasePageFragment;
import com.commonlib.entity.CommodityInfoBean;
import com.commonlib.entity.common.ImageEntity;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.image.ImageLoader;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.ColorUtils;
import com.commonlib.util.PicSizeUtils;
import com.commonlib.util.ScreenUtils;
import com.commonlib.util.StringUtils;
import com.commonlib.widget.BaseEmptyView;
import com.commonlib.widget.EmptyView;
import com.commonlib.widget.FilterView;
import com.commonlib.widget.ShipImageViewPager;
import com.commonlib.widget.ShipRefreshLayout;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.commodity.CommodityListEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.PopWindowManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.homePage.PlateCommodityTypeAdapter;
import com.drasavio.widget.menuGroupView.MenuGroupBean;
import com.drasavio.widget.menuGroupView.MenuGroupPageView;
import com.drasavio.widget.menuGroupView.MenuGroupView;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 板块类型商品分类Fragment
 */
@SuppressLint("ValidFragment")
public class PlateCommodityTypeFragment extends BasePageFragment {


    /**
     * Argument key for the int source flag: a value of 1 gives a title bar whose back button
     * finishes the activity and a zero-height status bar spacer, while any other value hides the
     * back button and sizes the spacer to the status bar height.
     */
    private static final String SOURCE = "SOURCE";

    /**
     * Argument key for the category id, kept as a string and parsed to long with a 0L fallback
     * only when a request is built.
     */
    private static final String COMMODITY_TYPE_ID = "commodity_type_id";
    /**
     * Argument key for the category name, used as the initial title until a non-empty section name
     * arrives in a response.
     */
    private static final String COMMODITY_TYPE_NAME = "commodity_type_name";
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.filter_item_zonghe)
    FilterView filter_item_zonghe;
    @BindView(R.id.filter_item_sales)
    FilterView filter_item_sales;
    @BindView(R.id.filter_item_price)
    FilterView filter_item_price;
    @BindView(R.id.filter_item_change_viewStyle)
    LinearLayout filter_item_change_viewStyle;
    @BindView(R.id.checkbox_change_viewStyle)
    CheckBox checkbox_change_viewStyle;
    @BindView(R.id.myRecyclerView)
    RecyclerView myRecyclerView;
    @BindView(R.id.refreshLayout)
    ShipRefreshLayout refreshLayout;
    @BindView(R.id.pageLoading)
    EmptyView pageLoading;
    @BindView(R.id.ll_layout_type_commodity)
    View ll_layout_type_commodity;
    @BindView(R.id.ll_page_bg)
    View ll_page_bg;
    @BindView(R.id.mg_type_commodity)
    MenuGroupPageView mg_type_commodity;
    @BindView(R.id.ll_commodity_filter)
    LinearLayout ll_commodity_filter;
    @BindView(R.id.myAdsVp)
    ShipImageViewPager myAdsVp;
    @BindView(R.id.go_back_top)
    View go_back_top;
    @BindView(R.id.app_bar_layout)
    AppBarLayout app_bar_layout;
    @BindView(R.id.statusbarBg)
    View statusbarBg;

    /**
     * Next page to request: loadCommodityList overwrites it with its argument, and a successful
     * non-empty response increments it, so load-more asks for the following page. An empty
     * response leaves it unchanged, so the same page is asked for again.
     */
    int currentPage = 1;
    private PlateCommodityTypeAdapter adapter;
    /**
     * Handed to the adapter's constructor; after that this class changes grid data only through
     * setDataList and addData.
     */
    private List<CommodityInfoBean> commodityList = new ArrayList<>();
    int defaultHeight = 288;

    private int source;
    private String commodityTypeId;
    private String commodityTypeName;

    //排序
    private int sortSalesDesc;//销量降序
    /**
     * Together with sortSalesDesc above, these flags hold 0 or 1, applySortState sets at most one
     * of them to 1, and every list request sends all five as they stand.
     */
    private int sortSalesAsc;//销量升序
    private int sortPriceDesc;//价格降序
    private int sortPriceAsc;//价格升序
    private int sortComprehensive;//综合推荐

    //筛选
    private int sortType;// 0综合 2销量升序 3销量降序 4价格升序 5价格降序 6综合推荐

    /**
     * @param commodityTypeName 商品分类名称
     */
    public static PlateCommodityTypeFragment newInstance(String commodityTypeId, String commodityTypeName, int source) {
        // Values go into the arguments Bundle rather than fields, so onCreate can read them back
        // even when Android recreates the fragment.
        PlateCommodityTypeFragment fragment = new PlateCommodityTypeFragment();
        Bundle args = new Bundle();
        args.putString(COMMODITY_TYPE_ID, commodityTypeId);
        args.putString(COMMODITY_TYPE_NAME, commodityTypeName);
        args.putInt(SOURCE, source);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments source stays 0, taking the non-back branch in initView, and id and
        // name stay null.
        if (getArguments() != null) {
            source = getArguments().getInt(SOURCE);
            commodityTypeId = getArguments().getString(COMMODITY_TYPE_ID);
            commodityTypeName = getArguments().getString(COMMODITY_TYPE_NAME);
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_plate_commodity_type;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void lazyInitData() {
    }


    @Override
    protected void initView(View rootView) {
        // The view-style switch is hidden for this page.
        filter_item_change_viewStyle.setVisibility(View.GONE);
        // Source 1 means the page has a back button that closes the hosting activity; otherwise
        // the spacer is given the status bar height.
        if (source == 1) {
            statusbarBg.getLayoutParams().height = 0;
            titleBar.setFinishActivity(getActivity());
        } else {
            titleBar.setBackVisibility(false);
            statusbarBg.getLayoutParams().height = ScreenUtils.getStatusBarHeight(mContext);
        }
        // Initial title from the argument; a non-empty section name in a response replaces it.
        titleBar.setTitle(commodityTypeName);
        titleBar.setActionImgRes(R.mipmap.icon_search);
        //搜索
        titleBar.setOnActionImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PageManager.openSearchPage(mContext);
            }
        });

        //初始化刷新组件
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more asks for currentPage, which the last successful non-empty response already
        // advanced; refresh resets to page 1, which replaces adapter data instead of appending.
        // Neither arms needShowProgress, so neither shows the progress dialog.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadCommodityList(currentPage);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1;
                loadCommodityList(currentPage);
            }
        });

        //初始化列表
        adapter = new PlateCommodityTypeAdapter(mContext, commodityList);
        // Two-span grid; the adapter is given the same GridLayoutManager the list is laid out
        // with.
        final GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        myRecyclerView.setLayoutManager(layoutManager);
        adapter.setGridLayoutManager(layoutManager);
        myRecyclerView.setAdapter(adapter);

        myRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Example: a first visible position of 2 or more shows the back-to-top button,
                // while 0 or 1 hides it.
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItemPosition > 1) {
                    go_back_top.setVisibility(View.VISIBLE);
                } else {
                    go_back_top.setVisibility(View.GONE);
                }
            }
        });

        //初始化缺省页
        pageLoading.setOnReloadListener(new BaseEmptyView.OnReloadListener() {
            @Override
            public void onReload() {
                // Retry always restarts at page 1 with the current sort flags.
                loadCommodityList(1);
            }
        });

        //默认布局
        sortType = 0;
        // Starts in sortType 0 with the comprehensive filter highlighted; the flags are still at
        // their field defaults of 0, the same values applySortState sets for 0, so the first
        // request carries no sort flag.
        filter_item_zonghe.setStateDown();

        //请求接口，获取列表
        loadCommodityList(1);
        WQPluginUtil.invoke();
    }

    /**
     * Sales and price taps change sortType and reload at once; the comprehensive tap only opens a
     * popup, and sortType changes when a row in it is picked.
     */
    @OnClick({R.id.filter_item_zonghe, R.id.filter_item_sales, R.id.filter_item_price, R.id.filter_item_change_viewStyle, R.id.go_back_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.filter_item_zonghe://综合
                showZongheFilterPopup();
                break;
            case R.id.filter_item_sales: //销量
                // Any state other than 2 goes to 2, and 2 goes to 3; example: from price sort 5,
                // taps give 2, then 3, then 2 again.
                if (sortType == 2) {//销量升序时切换为降序
                    sortType = 3;
                } else {//切换为销量升序
                    sortType = 2;
                }
                applySortState();
                break;
            case R.id.filter_item_price://价格
                // Price starts at 5 from any other state and then alternates: first tap 5, second
                // 4, third 5.
                if (sortType == 5) {//价格降序时切换为升序
                    sortType = 4;
                } else {//切换为价格降序
                    sortType = 5;
                }
                applySortState();
                break;

            case R.id.filter_item_change_viewStyle://改变布局样式
                toggleViewStyle();
                break;
            case R.id.go_back_top:
                // Scrolling the list alone would leave the app bar collapsed, so it is expanded as
                // well, and the button is hidden at once instead of on the next scroll callback.
                myRecyclerView.scrollToPosition(0);
                go_back_top.setVisibility(View.GONE);
                app_bar_layout.setExpanded(true);
                break;
        }
    }

    /**
     * 综合弹出筛选
     */
    private void showZongheFilterPopup() {
        // A second tap on the comprehensive filter while its popup is open closes it instead of
        // opening another.
        if (filterPopWindow != null && filterPopWindow.isShowing()) {
            filterPopWindow.dismiss();
        } else {
            // Preselected popup row: sortType 0 gives row 1 (default order), 6 gives row 2
            // (comprehensive recommendation), and a sales or price sort gives 0.
            int defaultSelectState = 0;
            if (sortType == 0) {
                defaultSelectState = 1;
            } else if (sortType == 6) {
                defaultSelectState = 2;
            }
            // The returned popup is kept in filterPopWindow so the next tap can find and dismiss
            // it.
            filterPopWindow = PopWindowManager.getInstance(mContext)
                    .showFilterPopWindow(filter_item_zonghe, defaultSelectState, new PopWindowManager.FilterPopWindowOnClickListener() {
                        @Override
                        public void onItemClick(int index) {//选择序号
                            // Row indices match defaultSelectState; any other index leaves
                            // sortType as it was and starts no reload.
                            switch (index) {
                                case 1://默认排序
                                    sortType = 0;
                                    applySortState();
                                    break;
                                case 2://综合推荐
                                    sortType = 6;
                                    applySortState();
                                    break;
                            }

                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
        }
        WQPluginUtil.invoke();
    }

    /**
     * 显示效果
     */
    private void applySortState() {
        // Each case highlights one filter view and sets the matching flag; sortType 0 and 6
        // highlight the same view and differ only in sortComprehensive. A value outside 0 and 2 to
        // 6 changes nothing here but still reloads.
        switch (sortType) {
            case 0://综合排序
                filter_item_zonghe.setStateDown();
                filter_item_sales.setStateNormal();
                filter_item_price.setStateNormal();
                sortSalesDesc = 0;
                sortSalesAsc = 0;
                sortPriceAsc = 0;
                sortPriceDesc = 0;
                sortComprehensive = 0;
                break;
            case 2://销量升序
                filter_item_zonghe.setStateNormal();
                filter_item_sales.setStateDown();
                filter_item_price.setStateNormal();
                sortSalesDesc = 0;
                sortSalesAsc = 1;
                sortPriceAsc = 0;
                sortPriceDesc = 0;
                sortComprehensive = 0;
                break;
            case 3://销量降序
                filter_item_zonghe.setStateNormal();
                filter_item_sales.setStateUp();
                filter_item_price.setStateNormal();
                sortSalesDesc = 1;
                sortSalesAsc = 0;
                sortPriceAsc = 0;
                sortPriceDesc = 0;
                sortComprehensive = 0;
                break;
            case 4://价格升序
                filter_item_zonghe.setStateNormal();
                filter_item_sales.setStateNormal();
                filter_item_price.setStateUp();
                sortSalesDesc = 0;
                sortSalesAsc = 0;
                sortPriceAsc = 1;
                sortPriceDesc = 0;
                sortComprehensive = 0;
                break;
            case 5://价格降序
                filter_item_zonghe.setStateNormal();
                filter_item_sales.setStateNormal();
                filter_item_price.setStateDown();
                sortSalesDesc = 0;
                sortSalesAsc = 0;
                sortPriceAsc = 0;
                sortPriceDesc = 1;
                sortComprehensive = 0;
                break;
            case 6://综合排序
                filter_item_zonghe.setStateDown();
                filter_item_sales.setStateNormal();
                filter_item_price.setStateNormal();
                sortSalesDesc = 0;
                sortSalesAsc = 0;
                sortPriceAsc = 0;
                sortPriceDesc = 0;
                sortComprehensive = 1;
                break;
        }

        //显示loading图标，刷新列表
        showPageLoading();
        // Armed after showPageLoading so the page-1 call below also shows the progress dialog and
        // then clears the flag.
        needShowProgress = true;
        loadCommodityList(1);
        WQPluginUtil.invoke();
    }

    /**
     * 请求接口，刷新列表
     */
    private void loadCommodityList(final int pageNum) {
        // Stored before the request so both callbacks can tell a first page (replace data, report
        // errors in pageLoading) from a later one (append, errors only end the load).
        currentPage = pageNum;
        // Progress appears only for page 1 and only when a caller armed needShowProgress; clearing
        // it makes the flag one-shot.
        if (currentPage == 1 && needShowProgress) {
            showPageLoading();
            showProgressDialog();
            needShowProgress = false;
        }
        // Page size is fixed at 10, and the category id string is parsed to long with 0L when it
        // cannot be parsed.
        RequestManager.plateCommodityClassifyList(StringUtils.parseLong(commodityTypeId, 0L), currentPage, 10, sortSalesDesc, sortSalesAsc, sortPriceAsc, sortPriceDesc, sortComprehensive, "", new SimpleHttpCallback<CommodityListEntity>(mContext) {
            @Override
            public void success(CommodityListEntity commodityTypeBean) {
                super.success(commodityTypeBean);
                dismissProgressDialog();
                refreshLayout.a();
                hideEmptyView();
                // Missing section info is replaced with an empty bean so the getters below read
                // its defaults instead of failing.
                CommodityListEntity.Sector_infoBean sector_info = commodityTypeBean.getSector_info();
                if (sector_info == null) {
                    sector_info = new CommodityListEntity.Sector_infoBean();
                }
                int native_list_type = sector_info.getNative_list_type();
                String page_title = sector_info.getName();
                int is_show_filter = sector_info.getIs_show_filter();
                String page_bg_color = sector_info.getPage_bg_color();
                // Only a value of exactly 1 turns subtitles on, and then for every item on this
                // page.
                boolean is_show_sub_title = sector_info.getIs_show_sub_title() == 1;

                int parseColor = ColorUtils.parseColor(page_bg_color);
                ll_page_bg.setBackgroundColor(parseColor);

                if (!TextUtils.isEmpty(page_title)) {
                    titleBar.setTitle(page_title);
                }
                // The filter bar is shown only when is_show_filter is exactly 1, and hidden for
                // any other value.
                if (is_show_filter == 1) {
                    ll_commodity_filter.setVisibility(View.VISIBLE);
                } else {
                    ll_commodity_filter.setVisibility(View.GONE);
                }

                // A null image list becomes empty, which makes loadBanner hide the banner.
                List<String> images = commodityTypeBean.getImages();
                if (images == null) {
                    images = new ArrayList<>();
                }
                loadBanner(images);


                // Null categories and null category entries are replaced with empty ones and each
                // field goes through getNonNull, so the menu gets one entry per element, null
                // elements included.
                List<CommodityListEntity.CategoryBean> category = commodityTypeBean.getCategory();
                if (category == null) {
                    category = new ArrayList<>();
                }
                List<MenuGroupBean> menuGroupBeans = new ArrayList<>();
                for (int i = 0; i < category.size(); i++) {
                    CommodityListEntity.CategoryBean categoryBean = category.get(i);
                    if (categoryBean == null) {
                        categoryBean = new CommodityListEntity.CategoryBean();
                    }
                    MenuGroupBean menuGroupBean = new MenuGroupBean();
                    menuGroupBean.setTitle(StringUtils.getNonNull(categoryBean.getTitle()));
                    menuGroupBean.setId(StringUtils.getNonNull(categoryBean.getId()));
                    menuGroupBean.setImage(StringUtils.getNonNull(categoryBean.getImage()));
                    menuGroupBeans.add(menuGroupBean);
                }
                // The shortcut row appears only with at least one entry; a tap opens the category
                // page with the tapped title and id plus this page's id as a string, which reads
                // "null" when no id argument was given.
                if (menuGroupBeans.size() > 0) {
                    ll_layout_type_commodity.setVisibility(View.VISIBLE);
                    mg_type_commodity.setMenuDatas(menuGroupBeans, new MenuGroupView.MenuGroupViewListener() {
                        @Override
                        public void onItemClick(int position, MenuGroupBean menuGroupBean) {
                            PageManager.openCommodityTypePage(PlateCommodityTypeFragment.this.mContext, menuGroupBean.getTitle(), menuGroupBean.getId(), "" + commodityTypeId);
                        }
                    });
                } else {
                    ll_layout_type_commodity.setVisibility(View.GONE);
                }


                // A null product list becomes empty, which leads to the empty-page branch below.
                List<CommodityListEntity.CommodityInfo> list = commodityTypeBean.getList();
                if (list == null) {
                    list = new ArrayList<>();
                }
                List<CommodityInfoBean> commodityInfoBeanList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    // Each response item is copied field by field; is_collect counts as collected
                    // only when it is 1, and the image URL passes through
                    // PicSizeUtils.getPicSizeUrl before it is stored.
                    CommodityInfoBean commodityInfoBean = new CommodityInfoBean();
                    commodityInfoBean.setCommodityId(list.get(i).getOrigin_id());
                    commodityInfoBean.setName(list.get(i).getTitle());
                    commodityInfoBean.setShowSubTitle(is_show_sub_title);
                    commodityInfoBean.setSubTitle(list.get(i).getSub_title());
                    commodityInfoBean.setPicUrl(PicSizeUtils.getPicSizeUrl(list.get(i).getImage()));
                    commodityInfoBean.setBrokerage(list.get(i).getFan_price());
                    commodityInfoBean.setIntroduce(list.get(i).getIntroduce());
                    commodityInfoBean.setCoupon(list.get(i).getQuan_price());
                    commodityInfoBean.setOriginalPrice(list.get(i).getOrigin_price());
                    commodityInfoBean.setRealPrice(list.get(i).getCoupon_price());
                    commodityInfoBean.setSalesNum(list.get(i).getSales_num());
                    commodityInfoBean.setWebType(list.get(i).getType());
                    commodityInfoBean.setCollect(list.get(i).getIs_collect() == 1);
                    commodityInfoBean.setStoreName(list.get(i).getShop_title());
                    commodityInfoBean.setStoreId(list.get(i).getShop_id());
                    commodityInfoBean.setCouponStartTime(list.get(i).getCoupon_start_time());
                    commodityInfoBean.setCouponEndTime(list.get(i).getCoupon_end_time());
                    commodityInfoBean.setCouponUrl(list.get(i).getQuan_link());
                    commodityInfoBean.setIs_video(list.get(i).getIs_video());
                    commodityInfoBean.setVideo_link(list.get(i).getVideo_link());
                    commodityInfoBean.setVideoid(list.get(i).getVideoid());
                    commodityInfoBean.setActivityId(list.get(i).getQuan_id());
                    commodityInfoBean.setDiscount(list.get(i).getDiscount());
                    commodityInfoBean.setBrokerageDes(list.get(i).getTkmoney_des());
                    commodityInfoBean.setSearch_id(list.get(i).getSearch_id());
                    commodityInfoBean.setIs_custom(list.get(i).getIs_custom());
                    commodityInfoBean.setMember_price(list.get(i).getMember_price());

                    // Upgrade fields are set only when upgrade_earn_msg is present; otherwise the
                    // bean keeps its own defaults for them.
                    CommodityListEntity.CommodityInfo.UpgradeEarnMsgBean upgrade_earn_msg = list.get(i).getUpgrade_earn_msg();
                    if (upgrade_earn_msg != null) {
                        commodityInfoBean.setUpgrade_go(upgrade_earn_msg.getGo());
                        commodityInfoBean.setUpgrade_money(upgrade_earn_msg.getMoney());
                        commodityInfoBean.setUpgrade_msg(upgrade_earn_msg.getMsg());
                        commodityInfoBean.setNative_url(upgrade_earn_msg.getNative_url());
                    }
                    commodityInfoBeanList.add(commodityInfoBean);
                }
                // An empty page leaves the adapter's items and currentPage as they are; example:
                // page 1 with 10 items replaces the data and sets currentPage to 2, so the next
                // load-more requests page 2.
                if (commodityInfoBeanList.size() > 0) {
                    if (currentPage == 1) {
                        // List type is taken from the section info only on a first page; appended
                        // pages keep the type set then.
                        adapter.setListType(native_list_type);
                        adapter.setDataList(commodityInfoBeanList);
                    } else {
                        adapter.addData(commodityInfoBeanList);
                    }
                    currentPage++;
                }
            }

            @Override
            public void error(int type, String message) {
                super.error(type, message);
                dismissProgressDialog();
                // Type 0 reports error code 5007 with the message, while any other type passes its
                // own code; only a first-page failure changes pageLoading.
                if (type == 0) {
                    if (currentPage == 1) {
                        pageLoading.setErrorCode(5007, message);
                    }
                    refreshLayout.a(false);
                } else {
                    if (currentPage == 1) {
                        pageLoading.setErrorCode(type, message);
                    }
                    refreshLayout.a();

                }
            }
        });
        WQPluginUtil.invoke();
    }


    private void loadBanner(List<String> bannerImages) {
        // Wraps each URL in an ImageEntity; an empty list hides the pager and loads nothing.
        final ArrayList<ImageEntity> imageEntities = new ArrayList<>();
        for (int i = 0; i < bannerImages.size(); i++) {
            imageEntities.add(new ImageEntity(bannerImages.get(i)));

        }
        if (imageEntities.size() == 0) {
            myAdsVp.setVisibility(View.GONE);
        } else {
            myAdsVp.setVisibility(View.VISIBLE);
            //获取宽高，然后根据宽度设置高度(为了满足不同屏幕兼容，高度自适应处理)
            final ImageView imageView = new ImageView(mContext);
            // Only the first image is loaded, into an ImageView that is never shown, to learn its
            // size; the pager gets its images only after that load succeeds, and on failure
            // nothing further happens.
            ImageLoader.loadWithListener(mContext, imageView, imageEntities.get(0).getUrl(), 0, 0, new ImageLoader.ImageLoadListener() {
                @Override
                public void onSuccess(ImageView imageView, String url, Bitmap bitmap) {
                    int bitmapWidth = bitmap.getWidth();
                    int bitmapHeight = bitmap.getHeight();
                    int screenWidth = ScreenUtils.getScreenWidth(mContext);
                    // Height keeps the first image's aspect ratio at full screen width, in integer
                    // math; example: a 750x300 image on a 1080-pixel-wide screen gives
                    // 1080*300/750 = 432.
                    int newHeight = screenWidth * bitmapHeight / bitmapWidth;
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, newHeight);
                    myAdsVp.setLayoutParams(param);

                    myAdsVp.setImageResources(imageEntities, new ShipImageViewPager.ImageCycleViewListener() {
                        @Override
                        public void onImageClick(int position, View imageView) {
                        }
                    });
                }

                @Override
                public void onFailed(ImageView imageView, String url) {
                }
            });
        }
        WQPluginUtil.invoke();
    }

    /**
     * 显示加载框
     */
    private void showPageLoading() {
        pageLoading.showLoading();

    }

    /**
     * 隐藏加载框
     */
    private void hideEmptyView() {
        // The null check lets the response callback run even when the bound view is gone.
        if (pageLoading != null) {
            pageLoading.setVisibility(View.GONE);
        }

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Registered each time the view is created and unregistered in onDestroyView, so events
        // arrive only while the view and its bound widgets exist.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Receives any posted object on the main thread; only an EventBusBean of type login or
     * login_out reloads page 1 with the current sort, and everything else is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChange(Object object) {
        if (object instanceof EventBusBean) {
            String type = ((EventBusBean) object).getType();
            switch (type) {
                case "login"://登录成功
                case "login_out"://登录失效
                    loadCommodityList(1);
                    break;
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void toggleViewStyle() {

    }

    /**
     * Last popup returned by PopWindowManager; showZongheFilterPopup checks it to choose between
     * dismissing and showing.
     */
    private PopupWindow filterPopWindow;
}
