/*
 * Builds a shop landing page: a header made of modules configured by the server, above a paged
 * list of either shops or goods. Loading starts in initView with the shop config request. On
 * success, shopCfg is stored and initListHelper inflates the header, fills it module by module,
 * and only then picks the list type, because the shop_home module sets listType while the header
 * is filled. The header fill ends by requesting list page 1, whose callbacks feed listHelper. A
 * page-1 request from the helper reloads the whole config, and the accumulated scrollOffset drives
 * the back-to-top button.
 */
package com.drasavio.ui.customShop.fragment;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlib.base.BasePageFragment;
import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.common.ImageEntity;
import com.commonlib.entity.common.RouteInfoBean;
import com.commonlib.image.ImageLoader;
import com.commonlib.manager.StatisticsManager;
import com.commonlib.manager.recyclerview.RecyclerViewHelper;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.ColorUtils;
import com.commonlib.util.CommonUtils;
import com.commonlib.util.ListUtils;
import com.commonlib.util.ScreenUtils;
import com.commonlib.util.StringUtils;
import com.commonlib.widget.ShipImageViewPager;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.MyShopCfgEntity;
import com.drasavio.entity.MyShopEntity;
import com.drasavio.entity.MyShopItemEntity;
import com.drasavio.entity.ShopItemEntity;
import com.drasavio.entity.ShopListEntity;
import com.drasavio.entity.app.ModuleExtendsEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.customShop.adapter.MyCategroyListAdapter;
import com.drasavio.ui.customShop.adapter.ShopListAdapter;
import com.drasavio.widget.PuzzleBtView;
import com.drasavio.widget.menuGroupView.MenuGroupBean;
import com.drasavio.widget.menuGroupView.MenuGroupHorizontalView;
import com.drasavio.widget.menuGroupView.MenuGroupView;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CustomShopFeaturedFragment extends BasePageFragment {
    int headerHeight = 288;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.cartImg)
    ImageView goBackTop;

    /**
     * Created anew on every config load. Both list loaders report into it, so it must be assigned
     * before their callbacks run.
     */
    private RecyclerViewHelper listHelper;
    private MyShopCfgEntity shopCfg;//首页装修数据
    /**
     * Holds the pager of the last "focus" module built; reassigned on each header fill.
     */
    private ShipImageViewPager adsViewPager;//广告条
    private MenuGroupHorizontalView horizontalMenu;
    /**
     * A value of 1 selects the shop list with ShopListAdapter; any other value selects the
     * two-column goods grid. It is overwritten by the extend_type of a "shop_home" module.
     */
    private int listType;//列表类型
    /**
     * Only a value of 1 produces a gray divider between the header modules and the list. It is set
     * by the "shop_home" module and keeps its previous value if a config has no such module.
     */
    private int moduleMargin;//列表模块的间距
    /**
     * A running sum of vertical scroll deltas in pixels, not a position read from the list. It is
     * reset to 0 by the back-to-top click.
     */
    private int scrollOffset;//滚动高度
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    public CustomShopFeaturedFragment() {
        this.listType = 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_custom_shop_featured;
    }

    @Override
    protected void initView(View view) {
        // The config has to arrive before anything else can be built, because header modules and
        // the list type both come from it.
        loadShopCfg();
    }

    @Override
    protected void initData() {

    }

    /**
     * Requests the shop decoration config. Each success rebuilds the header and replaces
     * listHelper, so both first load and pull-to-refresh go through this method.
     */
    private void loadShopCfg() {
        RequestManager.shopCfg("", new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity entity) {
                onShopCfgLoaded((MyShopCfgEntity) entity);
            }

            public void onShopCfgLoaded(MyShopCfgEntity indexCfgBean) {
                super.success(indexCfgBean);
                shopCfg = indexCfgBean;
                // Rebuilds the header and list helper from the fresh config.
                initListHelper();
            }

            @Override
            public void error(int type, String message) {
                super.error(type, message);
                // On the very first load no helper exists yet, so the error is only handled by the
                // base callback.
                if (listHelper != null) listHelper.onError(type, message);
            }
        });
        WQPluginUtil.check();
    }

    /**
     * Sets a linear layout manager before inflating. Passing recyclerView as the parent without
     * attaching lets the header get list layout params while the helper decides where it goes.
     */
    protected View createHeaderView(int res) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        return LayoutInflater.from(mContext).inflate(res, recyclerView, false);
    }

    private void initListHelper() {
        if (recyclerView == null) return;
        View headerView = createHeaderView(R.layout.include_my_shop_head);
        // This must run before the listType check below, since addIndexModules sets listType from
        // the "shop_home" module.
        fillHeader(headerView);
        if (listType == 1) {
            listHelper = new RecyclerViewHelper<ShopItemEntity>(refreshLayout) {
                @Override
                protected View getHeaderView() {
                    return headerView;
                }

                @Override
                protected BaseQuickAdapter getAdapter() {
                    return new ShopListAdapter(dataList);
                }

                @Override
                protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    super.onItemClick(adapter, view, position);
                    ShopItemEntity bean = dataList.get(position);
                    // Opens the store page by the shop's id. The extra JSON passed along asks that
                    // page to hide its native header and sets its status bar appearance.
                    PageManager.goRoutePage(CustomShopFeaturedFragment.this.mContext, new RouteInfoBean("shop_store", String.valueOf(bean.getId()), "{\"native_headershow\":0,\"statusBarAppearance\":1}", null, null));
                }

                @Override
                protected void requestData() {
                    // Page 1 means a refresh, so the config and header are reloaded too; any later
                    // page only fetches more list items.
                    if (getPageIndex() == 1) {
                        CustomShopFeaturedFragment.this.loadShopCfg();
                    } else {
                        CustomShopFeaturedFragment.this.loadData(getPageIndex());
                    }
                }

                @Override
                protected boolean isAutoLoad() {
                    return false;
                }

            };
        } else {
            listHelper = new RecyclerViewHelper<MyShopItemEntity>(refreshLayout) {

                @Override
                protected View getHeaderView() {
                    return headerView;
                }

                @Override
                protected BaseQuickAdapter getAdapter() {
                    return new MyCategroyListAdapter(dataList);
                }

                @Override
                protected RecyclerView.LayoutManager getLayoutManager() {
                    // Goods are shown two per row, unlike the shop list branch.
                    return new GridLayoutManager(CustomShopFeaturedFragment.this.mContext, 2);
                }

                @Override
                protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    super.onItemChildClick(adapter, view, position);
                    MyShopItemEntity bean = dataList.get(position);
                    // Goods open on a child click inside the item, not a whole-item click, and the
                    // full item bean is passed to the detail page.
                    PageManager.goShopGoodsDetail(CustomShopFeaturedFragment.this.mContext, bean.getGoods_id(), bean);
                }

                @Override
                protected void requestData() {
                    if (getPageIndex() == 1) {
                        CustomShopFeaturedFragment.this.loadShopCfg();
                    } else {
                        CustomShopFeaturedFragment.this.loadData(getPageIndex());
                    }
                }

                @Override
                protected boolean isAutoLoad() {
                    return false;
                }
            };
        }
        addScrollListener();
        WQPluginUtil.check();
    }


    private void addScrollListener() {
        // The threshold is 500dp in pixels, for example 1500 px on a screen with a density of 3.
        int showAlpha = CommonUtils.dp2px(mContext, 500);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("Staggered", "dy=====" + dy);
                // dy is negative when scrolling up, so the sum falls back as the user returns
                // toward the top.
                scrollOffset += dy;
                if (scrollOffset > showAlpha) {
                    goBackTop.setVisibility(View.VISIBLE);
                } else {
                    goBackTop.setVisibility(View.GONE);
                }
            }
        });
        WQPluginUtil.check();
    }

    private void fillHeader(View headerView) {
        addIndexModules((LinearLayout) headerView);
        WQPluginUtil.check();
    }

    //添加模块
    private void addIndexModules(LinearLayout containerLayout) {
        // Reads shopCfg, so this only runs after a successful config load. A null module list
        // builds no modules but still adds the trailing divider and loads page 1.
        List<MyShopCfgEntity.IndexBean> indexSortList = shopCfg.getIndex();
        if (indexSortList == null) indexSortList = new ArrayList<>();
        List<RouteInfoBean> extend_data;
        String module_extends;
        String module_type;
        int moduleType;
        for (int i = 0; i < indexSortList.size(); i++) {
            module_type = indexSortList.get(i).getModule_type();
            module_extends = indexSortList.get(i).getModule_extends();
            extend_data = indexSortList.get(i).getExtend_data();
            if (extend_data == null) extend_data = new ArrayList<>();
            int extendType = StringUtils.toInt(indexSortList.get(i).getExtend_type(), 0);
            int margin = indexSortList.get(i).getMargin();
            // Switching on a String calls hashCode on it, so a null module_type would throw here.
            // Unknown types map to -1 and match no case below, so they add nothing.
            switch (module_type) {
                case "focus":
                    moduleType = 0;
                    break;
                case "free_focus":
                    moduleType = 1;
                    break;
                case "eye_slide":
                    moduleType = 2;
                    break;
                case "eye":
                    moduleType = 3;
                    break;
                case "pic":
                    moduleType = 4;
                    break;
                case "shop_home":
                    moduleType = 5;
                    break;
                default:
                    moduleType = -1;
                    break;
            }
            ArrayList<ImageEntity> imgList;
            ImageEntity entity;
            ModuleExtendsEntity moduleExt;
            switch (moduleType) {
                case 0:
                    imgList = new ArrayList<>();
                    for (int j = 0; j < extend_data.size(); j++) {
                        RouteInfoBean bean = extend_data.get(j);
                        entity = new ImageEntity();

                        entity.setUrl(bean.getImage_full());
                        entity.setType(bean.getType());
                        entity.setPage(bean.getPage());
                        entity.setExt_data(bean.getExt_data());
                        entity.setPage_name(bean.getPage_name());
                        entity.setExt_array(bean.getExt_array());
                        imgList.add(entity);
                    }
                    // An empty "focus" module adds no banner, and unlike the other modules it adds
                    // no divider either.
                    if (imgList.size() > 0) addAdsBanner(imgList, containerLayout);
                    break;
                case 1:
                    addDivider(containerLayout, margin);
                    imgList = new ArrayList<>();
                    for (int j = 0; j < extend_data.size(); j++) {
                        RouteInfoBean bean = extend_data.get(j);
                        entity = new ImageEntity();

                        entity.setUrl(bean.getImage_full());
                        entity.setType(bean.getType());
                        entity.setPage(bean.getPage());
                        entity.setExt_data(bean.getExt_data());
                        entity.setPage_name(bean.getPage_name());
                        entity.setExt_array(bean.getExt_array());
                        imgList.add(entity);
                    }
                    addImageCarousel(imgList, containerLayout);
                    break;
                case 2:
                    addDivider(containerLayout, margin);
                    moduleExt = null;
                    // A missing or malformed module_extends leaves moduleExt null, and the
                    // defaults below apply instead.
                    try {
                        moduleExt = new Gson().fromJson(module_extends, ModuleExtendsEntity.class);
                    } catch (Exception e) {
                    }
                    if (moduleExt == null) {
                        // Defaults are icon size 2 with both top and bottom margins on, which
                        // gives marginType 3 below.
                        moduleExt = new ModuleExtendsEntity();
                        moduleExt.setIcon_size_switch(2);
                        moduleExt.setTop_margin_switch(1);
                        moduleExt.setBottom_margin_switch(1);
                    }
                    addDivider(containerLayout, margin);
                    List<MenuGroupBean> beanList = new ArrayList<>();
                    // An icon_layout of 3 gives three rows per page; any other value gives two.
                    int spanCount = moduleExt.getIcon_layout() == 3 ? 3 : 2;
                    // Each chunk holds 5 columns of icons, 10 items with two rows or 15 with
                    // three.
                    List<List<RouteInfoBean>> groups = ListUtils.split(extend_data, spanCount * 5);
                    boolean showMenuName = false;
                    for (int k = 0; k < groups.size(); k++) {
                        List<RouteInfoBean> groupData = groups.get(k);
                        // Items in a chunk are reordered column by column. For example, spanCount
                        // 2 and 5 items give length 5%2 + 5/2 = 3, and curIndex visits 0,3 then
                        // 1,4 then 2,5; 5 is skipped, so the order is 0,3,1,4,2.
                        int length = groupData.size() % spanCount + groupData.size() / spanCount;
                        for (int m = 0; m < length; m++) {
                            for (int j = 0; j < spanCount; j++) {
                                int curIndex = m + j * length;
                                if (curIndex < groupData.size()) {
                                    RouteInfoBean bean = groupData.get(curIndex);
                                    MenuGroupBean menuGroupBean = new MenuGroupBean();
                                    menuGroupBean.setSlideName(bean.getName());
                                    menuGroupBean.setSlideImage(bean.getImage_full());
                                    menuGroupBean.setSlidePage(bean.getPage());
                                    menuGroupBean.setSlideSubName(bean.getSub_name());
                                    menuGroupBean.setSlideType(bean.getType());
                                    menuGroupBean.setSlideTitle(bean.getName());
                                    menuGroupBean.setSlideExtData(bean.getExt_data());
                                    menuGroupBean.setSlideExtArray(bean.getExt_array());
                                    // Subtitles are shown for the whole menu as soon as any single
                                    // item has one.
                                    if (!TextUtils.isEmpty(bean.getSub_name())) showMenuName = true;
                                    beanList.add(menuGroupBean);
                                }
                            }
                        }
                    }
                    int topMarginSwitch = moduleExt.getTop_margin_switch();
                    int bottomMarginSwitch = moduleExt.getBottom_margin_switch();
                    // 0 means no margins, 1 means top only, 2 means bottom only, and 3 means both.
                    int marginType = 0;
                    if (topMarginSwitch == 1 && bottomMarginSwitch == 1) marginType = 3;
                    else if (topMarginSwitch == 1) marginType = 1;
                    else if (bottomMarginSwitch == 1) marginType = 2;
                    addHorizontalMenu(beanList, showMenuName, containerLayout, spanCount, marginType, moduleExt.getIcon_size_switch());
                    break;
                case 3:
                    addDivider(containerLayout, margin);
                    MenuGroupView menuGroupView = new MenuGroupView(mContext);
                    ArrayList<MenuGroupBean> list = new ArrayList<>();
                    // Four columns unless extend_type is 10 or 5, which give five columns.
                    int span = 4;
                    if (extendType == 8 || extendType == 4) span = 4;
                    else if (extendType == 10 || extendType == 5) span = 5;
                    for (int j = 0; j < extend_data.size(); j++) {
                        MenuGroupBean menuGroupBean = new MenuGroupBean();
                        menuGroupBean.setName(extend_data.get(j).getName());
                        menuGroupBean.setImage(extend_data.get(j).getImage_full());
                        menuGroupBean.setExtData(extend_data.get(j).getExt_data());
                        menuGroupBean.setPageName(extend_data.get(j).getPage_name());
                        menuGroupBean.setPage(extend_data.get(j).getPage());
                        menuGroupBean.setType(extend_data.get(j).getType());
                        menuGroupBean.setExtArray(extend_data.get(j).getExt_array());
                        list.add(menuGroupBean);
                    }
                    menuGroupView.setMenuData(list, null, span);
                    containerLayout.addView(menuGroupView);
                    break;
                case 4:
                    addDivider(containerLayout, margin);
                    List<PuzzleBtView.PussleBtInfo> pussleBtInfoList = new ArrayList<>();
                    for (int p = 0; p < extend_data.size(); p++) {
                        RouteInfoBean bean = extend_data.get(p);
                        PuzzleBtView.PussleBtInfo pussleBtInfo = new PuzzleBtView.PussleBtInfo();
                        pussleBtInfo.setImageUrl(bean.getImage_full());
                        pussleBtInfo.setExtData(bean.getExt_data());
                        pussleBtInfo.setPage(bean.getPage());
                        pussleBtInfo.setPageName(bean.getPage_name());
                        pussleBtInfo.setType(bean.getType());
                        pussleBtInfo.setExtArray(bean.getExt_array());
                        pussleBtInfoList.add(pussleBtInfo);
                    }
                    PuzzleBtView puzzleBtView = new PuzzleBtView(mContext);
                    // extendType is handed to PuzzleBtView unchanged to choose how the images are
                    // arranged.
                    puzzleBtView.setData(extendType, pussleBtInfoList, null);
                    containerLayout.addView(puzzleBtView);
                    break;
                case 5:
                    // This module only records settings for the list below; it adds no view to the
                    // header.
                    listType = extendType;
                    moduleMargin = margin;
                    break;
            }
        }
        // The list fetch starts here, while initListHelper has not yet assigned the new
        // listHelper. The load callbacks depend on it being set by the time they run.
        addDivider(containerLayout, moduleMargin);
        loadData(1);
        WQPluginUtil.check();
    }

    //添加广告条
    private void addAdsBanner(ArrayList<ImageEntity> list, LinearLayout containerLayout) {
        // With a non-null root, View.inflate attaches the layout to containerLayout and returns
        // containerLayout, so the lookup below searches the whole header.
        View indexAdsViewPager = View.inflate(mContext, R.layout.layout_view_homepage_ads_viewpager, containerLayout);
        adsViewPager = (ShipImageViewPager) indexAdsViewPager.findViewById(R.id.home_header_type_ads);
        adsViewPager.setVisibility(View.VISIBLE);
        ImageView imageView = new ImageView(getContext());
        // Only the first image is loaded, so its aspect ratio sizes the whole banner. If that load
        // fails, the pager gets no images.
        ImageLoader.loadImage(getContext(), imageView, list.get(0).getUrl(), 0, 0, new ImageLoader.ImageLoadListener() {
            @Override
            public void onLoadSuccess(ImageView imageView, String url, Bitmap resource) {
                // Full screen width with the height scaled to the image's ratio; for example, 1080
                // px width and a 750x300 image give 1080*300/750 = 432 px.
                int height = ScreenUtils.getScreenWidth(getContext()) * resource.getHeight() / resource.getWidth();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                adsViewPager.setLayoutParams(layoutParams);
                adsViewPager.setImageResources(5, list, new ShipImageViewPager.ImageCycleViewListener() {
                    @Override
                    public void onImageClick(int position, View imageView) {
                        ImageEntity imageEntity = list.get(position);
                        // A click routes using the type, page and extra data of the tapped image.
                        PageManager.goRoutePage(mContext, new RouteInfoBean(imageEntity.getType(), imageEntity.getPage(), imageEntity.getExt_data(), imageEntity.getPage_name(), imageEntity.getExt_array()));
                    }
                });
            }

            @Override
            public void onLoadFailed(ImageView imageView, String url) {

            }
        });
        WQPluginUtil.check();
    }

    //轮播图
    private void addImageCarousel(ArrayList<ImageEntity> imgList, LinearLayout containerLayout) {
        // Both checks return before any view is added, so an empty list or a detached fragment
        // leaves no carousel.
        if (imgList.size() == 0) return;
        if (!isAdded()) return;
        ShipImageViewPager imageViewPager = new ShipImageViewPager(mContext);
        ImageView imageView = new ImageView(getContext());
        // The pager's size and images are set only once the first image loads. If that load fails,
        // the empty pager stays in the header.
        ImageLoader.loadImage(mContext, imageView, imgList.get(0).getUrl(), 0, 0, new ImageLoader.ImageLoadListener() {
            @Override
            public void onLoadSuccess(ImageView imageView, String url, Bitmap resource) {
                int height = ScreenUtils.getScreenWidth(getContext()) * resource.getHeight() / resource.getWidth();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                imageViewPager.setLayoutParams(layoutParams);
                imageViewPager.setBackgroundColor(ColorUtils.parseColor("#ffffff"));
                imageViewPager.setPointMarginBottom(CommonUtils.dp2px(mContext, 10));
                imageViewPager.setImages(imgList, new ShipImageViewPager.ImageCycleViewListener() {
                    @Override
                    public void onImageClick(int position, View imageView) {
                        ImageEntity imageEntity = imgList.get(position);
                        PageManager.goRoutePage(mContext, new RouteInfoBean(imageEntity.getType(), imageEntity.getPage(), imageEntity.getExt_data(), imageEntity.getPage_name(), imageEntity.getExt_array()));
                    }
                });
            }

            @Override
            public void onLoadFailed(ImageView imageView, String url) {
            }
        });

        // The pager is added at once, so its place among the header modules is kept even though
        // its content arrives later.
        containerLayout.addView(imageViewPager);
        WQPluginUtil.check();
    }

    //添加菜单组
    private void addHorizontalMenu(List<MenuGroupBean> beanList, boolean showMenuName, LinearLayout containerLayout, int spanCount, int marginType, int sizeType) {
        // No menu view is added for an empty list. horizontalMenu keeps the last menu that was
        // built.
        if (beanList.size() > 0) {
            horizontalMenu = new MenuGroupHorizontalView(mContext);
            horizontalMenu.setBackgroundColor(getResources().getColor(R.color.white));
            containerLayout.addView(horizontalMenu);
            horizontalMenu.setMenuData(beanList, showMenuName, spanCount, marginType, sizeType, null);
        }
        WQPluginUtil.check();
    }

    /**
     * Both loaders hand their page to the same listHelper; listType decides which endpoint serves
     * it.
     */
    private void loadData(int pageIndex) {
        if (listType == 1) {
            loadShopList(pageIndex);
        } else {
            loadHomeGoods(pageIndex);
        }
        WQPluginUtil.check();
    }

    private void loadShopList(int pageIndex) {
        RequestManager.shopList(pageIndex, new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity entity) {
                onShopListLoaded((ShopListEntity) entity);
            }

            public void onShopListLoaded(ShopListEntity bean) {
                super.success(bean);
                // Passes this page's items to the helper, which takes care of appending or
                // replacing.
                listHelper.onSuccess(bean.getData());
            }

            @Override
            public void error(int type, String message) {
                super.error(type, message);
                listHelper.onError(type, message);
            }
        });
        WQPluginUtil.check();
    }

    private void loadHomeGoods(int pageIndex) {
        RequestManager.homeGoods(pageIndex, new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity entity) {
                onHomeGoodsLoaded((MyShopEntity) entity);
            }

            public void onHomeGoodsLoaded(MyShopEntity indexGoodsBean) {
                super.success(indexGoodsBean);
                listHelper.onSuccess(indexGoodsBean.getData());
            }

            @Override
            public void error(int type, String message) {
                super.error(type, message);
                listHelper.onError(type, message);
            }
        });
        WQPluginUtil.check();
    }

    private void addDivider(ViewGroup containerLayout, int margin) {
        // Only a margin flag of 1 draws a divider. Its height is 10 raw pixels, not dp, so its
        // physical height varies with screen density.
        if (margin == 1) {
            View divView = new View(mContext);
            divView.setBackgroundColor(getResources().getColor(R.color.background_gray));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10);
            divView.setLayoutParams(layoutParams);
            containerLayout.addView(divView);
        }
        WQPluginUtil.check();
    }


    @OnClick(R.id.cartImg)
    public void onViewClicked() {
        recyclerView.scrollToPosition(0);
        goBackTop.setVisibility(View.GONE);
        // The offset is a sum of deltas, so it has to be zeroed by hand here, or the button would
        // reappear on the next small scroll.
        scrollOffset = 0;
    }

    @Override
    protected void refreshData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page statistics use a fixed name, and onPause ends the same page so start and end calls
        // stay paired.
        StatisticsManager.onPageStart(mContext, "CustomShopFeaturedFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsManager.onPageEnd(mContext, "CustomShopFeaturedFragment");
    }
}
