/*
 * Builds a configurable page from a server layout: loadAppConfig fetches the config for pageId,
 * and its callback styles the title bar and header gradient and then hands the module list to
 * addModules. addModules rebuilds the adapter, adding display modules directly and starting async
 * loads for video and list modules. A goods or shop module sets listType and extendType, which
 * loadPage later reads to choose the paged request. pageIndex is shared by all paged loaders, so
 * refresh, load-more and login events all go through the same page counter. The scroll listener
 * and back-to-top button share scrollOffset to decide when the button shows.
 */
package com.drasavio.ui.customPage;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.commonlib.base.BasePageFragment;
import com.commonlib.config.CommonConstants;
import com.commonlib.entity.AppConfigEntity;
import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.BaseModuleEntity;
import com.commonlib.entity.CommodityInfoBean;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.manager.StatisticsManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.ColorUtils;
import com.commonlib.util.CommonUtils;
import com.commonlib.util.PicSizeUtils;
import com.commonlib.util.ScreenUtils;
import com.commonlib.util.StringUtils;
import com.commonlib.widget.RoundGradientView;
import com.commonlib.widget.ShipRefreshLayout;
import com.commonlib.widget.TitleBar;
import com.commonlib.widget.refresh.ShipRefreshHeader;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.CustomDouQuanEntity;
import com.drasavio.entity.CustomGoodsTopEntity;
import com.drasavio.entity.CustomModuleAdEntity;
import com.drasavio.entity.DouQuanBean;
import com.drasavio.entity.MyShopEntity;
import com.drasavio.entity.MyShopItemEntity;
import com.drasavio.entity.ShopItemEntity;
import com.drasavio.entity.ShopListEntity;
import com.drasavio.entity.commodity.CommodityListEntity;
import com.drasavio.manager.RequestManager;
import com.hjy.moduletencentad.AppUnionAdManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 独立模块
 */
public class CustomPageFragment extends BasePageFragment {

    /**
     * Read from the fragment arguments. Besides the back-button case, any nonzero value lets
     * setPageTitle replace the title once the config arrives, and 1 also switches the back icon to
     * white on coloured templates.
     */
    private int sourceType;//1新增的独立页面，展示返回按钮
    /**
     * Sent to customAppcfg to pick which page layout to load; a null id is sent as an empty
     * string.
     */
    private String pageId;
    private String pageTitle;

    @BindView(R.id.ivHeadChangeBg)
    ImageView ivHeadChangeBg;

    @BindView(R.id.headerChangeBgView)
    RoundGradientView headerChangeBgView;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.viewTop)
    View viewTop;

    @BindView(R.id.llTitleBar)
    LinearLayout llTitleBar;

    @BindView(R.id.mytitlebar)
    TitleBar mytitlebar;

    @BindView(R.id.go_back_top)
    View go_back_top;

    @BindView(R.id.refreshLayout)
    ShipRefreshLayout refreshLayout;

    /**
     * Holds every row of the page in one list: addModules clears it on each config load, and the
     * paged loaders append to its end.
     */
    private CustomModuleListAdapter adapter;

    private int listType = 0;//0、无分页列表 1、商品列表 2、店铺列表
    /**
     * Parsed from the list module's extend_type, with 0 when it is missing or unparsable. Goods
     * lists pass it as the first argument of commodityList; for shop lists the value 2 selects
     * homeGoods and any other value selects shopList.
     */
    private int extendType;

    /**
     * Running sum of vertical scroll deltas since the list was last jumped to the top; scrolling
     * up subtracts, so it falls back below the threshold.
     */
    private int scrollOffset = 0;
    private int scrollThreshold;//滑动的距离 返回置顶 显示隐藏
    /**
     * Next page to request, starting at 1; reset to 1 by refresh and by login events, and advanced
     * only after a page returns at least one item.
     */
    private int pageIndex = 1;//页码

    /**
     * The three values are stored under keys that onCreate reads back, so the keys in both places
     * must stay identical.
     */
    public static CustomPageFragment newInstance(int sourceType, String pageId, String pageTitle) {
        CustomPageFragment fragment = new CustomPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("INTENT_SOURCE", sourceType);
        bundle.putString("INTENT_ID", pageId);
        bundle.putString("INTENT_TITLE", pageTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: sourceType 0, so no back handling and
        // no title change from the config; pageId null, which loadAppConfig turns into an empty
        // string.
        if (getArguments() != null) {
            sourceType = getArguments().getInt("INTENT_SOURCE");
            pageId = getArguments().getString("INTENT_ID");
            pageTitle = getArguments().getString("INTENT_TITLE");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_custom_page;
    }

    @Override
    protected void initData() {

    }

    int headerHeight = 288;

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(View view) {
        // Only a standalone page opened with source 1 gets a back button that closes the host
        // activity.
        if(sourceType == 1){
            mytitlebar.setFinishActivity(getActivity());
        }

        headerChangeBgView.setVisibility(View.VISIBLE);
        headerChangeBgView.setGradientColors("#F8F8F8","#F8F8F8");

        mytitlebar.setVisibility(View.VISIBLE);
        ivHeadChangeBg.setVisibility(View.VISIBLE);
        llTitleBar.setVisibility(View.VISIBLE);
        mytitlebar.setTitle(pageTitle);

        // The spacer is sized to the status bar height so the title bar below it starts under the
        // status bar.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewTop.getLayoutParams();
        params.height = ScreenUtils.getStatusBarHeight(mContext);

        // White title on a transparent bar is the starting look; handleAppConfig may switch the
        // title to dark grey if the config has no template colour.
        mytitlebar.getTitleView().setTextColor(getResources().getColor(R.color.white));
        mytitlebar.setBackgroundColor(ColorUtils.parseColor("#00000000"));

        // Two columns, so goods cells can sit side by side while other rows span the width using
        // the manager handed to the adapter.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new CustomModuleListAdapter(mContext, new ArrayList<BaseModuleEntity>());
        recyclerView.setAdapter(adapter);
        adapter.setGridLayoutManager(gridLayoutManager);
        adapter.setItemSpace(ScreenUtils.dp2px(mContext, 12));

        //轮播图变化回调
        adapter.setOnBannerScrollListener(new CustomModuleListAdapter.OnBannerScrollListener() {
        });

        // A pull-to-refresh reloads the whole page from the config, because module types and order
        // can change; load-more only fetches the next page of the current list.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The reset must happen before loadAppConfig, because addModules ends in loadPage,
                // which requests the page number held here.
                pageIndex = 1;
                loadAppConfig();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Uses listType, extendType and pageIndex left by the last config load, so it only
                // fetches data for a page that had a goods or shop module.
                loadPage();
            }
        });
        // The back-to-top button appears once the list has scrolled this far; for example, where
        // 1dp is 3px the threshold is 1500px.
        scrollThreshold = CommonUtils.dp2px(mContext, 500);

        go_back_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumping to the top makes the accumulated offset meaningless, so it is zeroed
                // here to match the new position.
                recyclerView.scrollToPosition(0);
                go_back_top.setVisibility(View.GONE);
                scrollOffset = 0;
            }
        });

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Example: with a 1500px threshold, scrolling down 1600px shows the button;
                // scrolling back up 200px gives 1400 and hides it again.
                scrollOffset += dy;
                if (scrollOffset >= scrollThreshold) {
                    go_back_top.setVisibility(View.VISIBLE);
                } else {
                    go_back_top.setVisibility(View.GONE);
                }
            }

        });

        // The first load happens here rather than in initData, after the adapter and refresh
        // listener above exist, since its callback uses both.
        loadAppConfig();
        WQPluginUtil.check();
    }

    /**
     * 设置页面标题
     */
    private void setPageTitle(String name) {
        // With source 0 the title set in initView stays. Otherwise a non-empty argument title
        // wins; for example, an empty argument and a config name of "Sale" show "Sale".
        if (sourceType != 0) {
            if (TextUtils.isEmpty(pageTitle)) {
                mytitlebar.setTitle(StringUtils.nullToEmpty(name));
            } else {
                mytitlebar.setTitle(pageTitle);
            }
        }
    }

    private void loadAppConfig() {
        // The empty second argument is passed unchanged on every call, including refreshes and
        // login events.
        RequestManager.customAppcfg(StringUtils.nullToEmpty(pageId), "", new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity baseEntity) {
                AppConfigEntity entity = (AppConfigEntity) baseEntity;
                handleAppConfig(entity);
            }

            public void handleAppConfig(AppConfigEntity entity) {
                super.success(entity);
                // The refresh and load-more states are finished before any early return below, so
                // a config without appcfg or index data still stops the spinner.
                if (refreshLayout != null) {
                    refreshLayout.a();
                    refreshLayout.finishLoadMore();
                }

                // Without appcfg nothing is styled and no modules are rebuilt, so the adapter
                // keeps its previous rows.
                AppConfigEntity.Appcfg appcfgBean = entity.getAppcfg();
                if (appcfgBean == null) {
                    return;
                }

                if (mytitlebar == null) {
                    return;
                }
                setPageTitle(appcfgBean.getName());

                // An empty start colour means a plain page: dark grey title on a white gradient.
                // Otherwise the gradient runs from the start colour to the end colour and the
                // title turns white to stay readable.
                if (TextUtils.isEmpty(appcfgBean.getTemplate_color_start())) {
                    mytitlebar.getTitleView().setTextColor(getResources().getColor(R.color.font_gray444));
                    headerChangeBgView.setGradientColorValues(ColorUtils.parseColor("#ffffff"),ColorUtils.parseColor("#ffffff"));
                } else {
                    mytitlebar.getTitleView().setTextColor(getResources().getColor(R.color.white));
                    headerChangeBgView.setGradientColorValues(ColorUtils.parseColor(appcfgBean.getTemplate_color_start()),ColorUtils.parseColor(appcfgBean.getTemplate_color_end()));

                    // Only source 1 has a back button, so only then does the icon need the white
                    // variant against the coloured header.
                    if (sourceType == 1) {
                        mytitlebar.getBackView().setImageResource(R.drawable.ic_back_white);
                    }
                }

                List<AppConfigEntity.Index> indexList = entity.getIndex();
                if (indexList == null) {
                    return;
                }

                // The refresh header follows the same colour choice: the default header on white
                // pages, the white-tinted one on coloured templates.
                if (TextUtils.isEmpty(appcfgBean.getTemplate_color_start())) {
                    refreshLayout.setRefreshHeader(new ShipRefreshHeader(CustomPageFragment.this.mContext));
                } else {
                    refreshLayout.setRefreshHeader(new ShipRefreshHeader(CustomPageFragment.this.mContext, Color.WHITE));
                }

                // The header and title are styled before modules are added, and a missing index
                // list skips both the header swap and the rebuild.
                addModules(indexList);
            }
        });
        WQPluginUtil.check();
    }

    /**
     * 添加模块
     */
    private void addModules(List<AppConfigEntity.Index> indexList) {
        // Clearing and resetting listType first means each config load starts from an empty page;
        // list modules found below set listType again.
        adapter.setNewData(new ArrayList<BaseModuleEntity>());
        listType = 0;
        int index;
        for (index = 0; index < indexList.size(); index++) {
            AppConfigEntity.Index indexBean = indexList.get(index);
            // A null entry returns at once, so later modules are not added and the load-more
            // switch after the loop is not reached.
            if (indexBean == null) {
                return;
            }
            String moduleType = indexBean.getModule_type();
            // Carousel modules are added without their margin row, unlike the other display
            // modules, which go through addModule.
            if (CustomModuleListAdapter.isModuleType(moduleType, ModuleTypeEnum.FOCUS)) {//首页轮播
                addModuleWithMargin(indexBean, ModuleTypeEnum.FOCUS, false);
            } else if (CustomModuleListAdapter.isModuleType(moduleType, ModuleTypeEnum.FREE_FOCUS)) {//自由轮播
                addModule(indexBean, ModuleTypeEnum.FREE_FOCUS);
            } else if (CustomModuleListAdapter.isModuleType(moduleType, ModuleTypeEnum.PIC)) {
                addModule(indexBean, ModuleTypeEnum.PIC);
            } else if (CustomModuleListAdapter.isModuleType(moduleType, ModuleTypeEnum.EYE_SLIDE)) {
                addModule(indexBean, ModuleTypeEnum.EYE_SLIDE);
            } else if (CustomModuleListAdapter.isModuleType(moduleType, ModuleTypeEnum.EYE)) {
                addModule(indexBean, ModuleTypeEnum.EYE);
            } else if (CustomModuleListAdapter.isModuleType(moduleType, ModuleTypeEnum.DOU_QUAN)) {//视频模块
                // The video module is added with its margin row first, so its own position is the
                // last adapter index right after it is added.
                if (indexBean.getMargin() == 1) {
                    adapter.addItem(new BaseModuleEntity(ModuleTypeEnum.MARGIN.getType()));
                }
                CustomDouQuanEntity douQuanEntity = new CustomDouQuanEntity();
                douQuanEntity.setView_type(ModuleTypeEnum.DOU_QUAN.getType());
                // The position is taken immediately after adding, so loadDouQuan can later replace
                // this exact row with the loaded video list.
                adapter.addItem(indexBean);
                loadDouQuan(adapter.getItemCount() - 1);
            } else if (CustomModuleListAdapter.isModuleType(moduleType, ModuleTypeEnum.CUSTOM_LINK)) {//自定义链接
                addModule(indexBean, ModuleTypeEnum.CUSTOM_LINK);
            } else if (CustomModuleListAdapter.isModuleType(moduleType, ModuleTypeEnum.HTML)) {//html
                addModule(indexBean, ModuleTypeEnum.HTML);
            } else if (CustomModuleListAdapter.isModuleType(moduleType, ModuleTypeEnum.SHOP_HOME)) {//店铺列表
                // listType must be set before addExtendModule, because that method ends in
                // loadPage, which switches on listType to choose the request.
                listType = 2;
                if (refreshLayout != null) {
                    refreshLayout.setEnableLoadMore(true);
                }
                addExtendModule(indexBean);
            } else if (CustomModuleListAdapter.isModuleType(moduleType, ModuleTypeEnum.GOODS)) {//商品列表
                listType = 1;
                if (refreshLayout != null) {
                    refreshLayout.setEnableLoadMore(true);
                }
                addExtendModule(indexBean);
            }
        }

        // Only when no goods or shop module was found is load-more turned off, since those list
        // modules enable it as they are added.
        if (listType == 0) {
            if (refreshLayout != null) {
                refreshLayout.setEnableLoadMore(false);
            }
        }
        WQPluginUtil.check();
    }

    //模块入口
    private void addModule(AppConfigEntity.Index indexBean, ModuleTypeEnum moduleType) {
        // Every module except the carousel goes through here, so a margin flag of 1 adds a spacer
        // row before it.
        addModuleWithMargin(indexBean, moduleType, true);
    }

    /**
     * 添加模块入口
     */
    private void addModuleWithMargin(AppConfigEntity.Index indexBean, ModuleTypeEnum moduleType, boolean needMargin) {
        if (indexBean == null) {
            return;
        }
        // A margin value of exactly 1 inserts a separate spacer row; any other value adds nothing.
        if (needMargin && indexBean.getMargin() == 1) {
            adapter.addItem(new BaseModuleEntity(ModuleTypeEnum.MARGIN.getType()));
        }
        // The view type is written onto the config entry itself, so the adapter can pick its
        // layout from the entry it stores.
        indexBean.setView_type(moduleType.getType());
        adapter.addItem(indexBean);
        WQPluginUtil.check();
    }

    private void addExtendModule(AppConfigEntity.Index indexBean) {
        // extendType is set before loadPage runs, since both the goods and the shop loaders read
        // it.
        extendType = StringUtils.parseInt(indexBean.getExtend_type(), 0);
        if (indexBean.getMargin() == 1) {
            adapter.addItem(new BaseModuleEntity(ModuleTypeEnum.MARGIN.getType()));
        }
        // The list rows are appended later by the async callback, after all modules already added
        // to the adapter.
        loadPage();
        WQPluginUtil.check();
    }

    private void loadDouQuan(int position) {
        // Requests the first page with a size of 10; the result does not depend on pageIndex and
        // is not paged further.
        RequestManager.getTrill(0, 1, 10, new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity baseEntity) {
                DouQuanBean douQuanBean = (DouQuanBean) baseEntity;
                handleDouQuan(douQuanBean);
            }

            public void handleDouQuan(DouQuanBean data) {
                super.success(data);
                // A new entity replaces the config entry at the saved position, so the row changes
                // from a placeholder to the video list.
                CustomDouQuanEntity douQuanEntity = new CustomDouQuanEntity();
                douQuanEntity.setView_type(ModuleTypeEnum.DOU_QUAN.getType());
                douQuanEntity.setList(data.getList());
                // If the request fails, the error override does nothing, so the row added in
                // addModules stays in place.
                adapter.setItem(position, douQuanEntity);
            }

            @Override
            public void error(int code, String msg) {
            }
        });
        WQPluginUtil.check();
    }

    /**
     * 加载分页数据
     */
    private void loadPage() {
        // The refresh and load-more states are finished before the request is sent, not when it
        // returns.
        if (refreshLayout != null) {
            refreshLayout.a();
            refreshLayout.finishLoadMore();
        }

        // With listType 0, no request is made, which matches load-more being disabled for such
        // pages.
        switch (listType) {
            case 1:
                loadCommodityList();
                break;
            case 2:
                loadShopData();
                break;
        }
        WQPluginUtil.check();
    }

    /**
     * 普通商品列表
     */
    private void loadCommodityList() {
        // Requests 20 items per page, with the current pageIndex and the module's extendType.
        RequestManager.commodityList(extendType, pageIndex, 20, new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity baseEntity) {
                CommodityListEntity commodityListEntity = (CommodityListEntity) baseEntity;
                handleCommodityList(commodityListEntity);
            }

            public void handleCommodityList(CommodityListEntity data) {
                super.success(data);
                // A null layout means the view was torn down before the response, so nothing is
                // added.
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.a();
                //获取模块配置
                int nativeListType = 0;
                boolean is_show_sub_title = false;
                CommodityListEntity.Sector_infoBean platformLogoCustomBean = data.getSector_info();
                if (platformLogoCustomBean != null) {
                    nativeListType = platformLogoCustomBean.getNative_list_type();
                    is_show_sub_title = platformLogoCustomBean.getIs_show_sub_title() == 1;
                }
                // The sector setting picks the cell layout for this page; with no sector info it
                // falls back to the layout for type 0.
                int type = CustomModuleListAdapter.getGoodsViewType(nativeListType);
                List<String> topPic = data.getImages();
                // Any page that returns images adds a top banner row made from the first image
                // before its items.
                if (topPic != null && topPic.size() > 0) {
                    CustomGoodsTopEntity goodsTopEntity = new CustomGoodsTopEntity(ModuleTypeEnum.GOODS_TOP.getType(), StringUtils.nullToEmpty(topPic.get(0)));
                    adapter.addItem(goodsTopEntity);
                }

                List<CommodityListEntity.CommodityInfo> list = data.getList();
                if (list == null) {
                    list = new ArrayList<>();
                }

                // Each server item is copied into a common bean with the chosen view type, so the
                // adapter can render goods cells the same way.
                List itemList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    CommodityInfoBean itemEntity = new CommodityInfoBean();
                    itemEntity.setView_type(type);
                    itemEntity.setCommodityId(list.get(i).getOrigin_id());
                    itemEntity.setName(list.get(i).getTitle());
                    itemEntity.setSubTitle(list.get(i).getSub_title());
                    itemEntity.setPicUrl(PicSizeUtils.getResizedUrl(list.get(i).getImage()));
                    itemEntity.setBrokerage(list.get(i).getFan_price());
                    itemEntity.setIntroduce(list.get(i).getIntroduce());
                    itemEntity.setCoupon(list.get(i).getQuan_price());
                    itemEntity.setOriginalPrice(list.get(i).getOrigin_price());
                    itemEntity.setRealPrice(list.get(i).getCoupon_price());
                    itemEntity.setSalesNum(list.get(i).getSales_num());
                    itemEntity.setWebType(list.get(i).getType());
                    itemEntity.setCollect(list.get(i).getIs_collect() == 1);
                    itemEntity.setStoreName(list.get(i).getShop_title());
                    itemEntity.setStoreId(list.get(i).getShop_id());
                    itemEntity.setCouponUrl(list.get(i).getQuan_link());
                    itemEntity.setVideoid(list.get(i).getVideoid());
                    itemEntity.setIs_video(list.get(i).getIs_video());
                    itemEntity.setVideo_link(list.get(i).getVideo_link());

                    itemEntity.setCouponStartTime(list.get(i).getCoupon_start_time());
                    itemEntity.setCouponEndTime(list.get(i).getCoupon_end_time());
                    itemEntity.setActivityId(list.get(i).getQuan_id());
                    itemEntity.setDiscount(list.get(i).getDiscount());
                    itemEntity.setBrokerageDes(list.get(i).getTkmoney_des());
                    itemEntity.setShowSubTitle(is_show_sub_title);

                    itemEntity.setSearch_id(list.get(i).getSearch_id());

                    itemEntity.setIs_custom(list.get(i).getIs_custom());
                    itemEntity.setMember_price(list.get(i).getMember_price());

                    CommodityListEntity.CommodityInfo.UpgradeEarnMsgBean upgradeEarnMsg = list.get(i).getUpgrade_earn_msg();
                    if (upgradeEarnMsg != null) {
                        itemEntity.setUpgrade_go(upgradeEarnMsg.getGo());
                        itemEntity.setUpgrade_money(upgradeEarnMsg.getMoney());
                        itemEntity.setUpgrade_msg(upgradeEarnMsg.getMsg());
                        itemEntity.setNative_url(upgradeEarnMsg.getNative_url());
                    }

                    itemList.add(itemEntity);
                }

                if (itemList.size() > 0) {
                    // The first page is the only one that can receive an ad and that sets the ad
                    // refresh flags.
                    if (pageIndex == 1) {
                        // The ad is only placed when the page has more than 4 items and the feed
                        // ad is switched on; with 4 or fewer items there is no ad.
                        if (itemList.size() > 4 && AppUnionAdManager.isAdOpen(CommonConstants.UnionAdConfig.FEED_AD)) {
                            //添加广点通信息流--首个
                            CustomModuleAdEntity entity = new CustomModuleAdEntity(ModuleTypeEnum.TENCENT_AD.getType(), type);
                            // Index 4 makes the ad the fifth cell; for example, a full page of 20
                            // goods becomes 21 rows with the ad after the fourth product.
                            itemList.add(4, entity);
                        }
                        adapter.addItems(itemList);
                        // These shared flags are set after the first page is added so the ad views
                        // are refreshed and laid out again.
                        CommonConstants.TencentAd.needRefreshAd = true;
                        CommonConstants.TencentAd.needRelayoutAd = true;
                    } else {
                        adapter.addItems(itemList);
                    }
                    // The page number advances only after a non-empty page, so an empty reply
                    // leaves it unchanged and the next load-more asks for the same page.
                    pageIndex++;
                }
            }

            @Override
            public void error(int code, String msg) {
                // Added rows stay in place on failure and pageIndex does not move, so retrying
                // load-more repeats the same page.
                super.error(code, msg);
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.a();
            }
        });
        WQPluginUtil.check();
    }

    /**
     * 店铺列表 加载数据
     */
    private void loadShopData() {
        // Only extendType 2 loads homeGoods; 0, 1 and any other value fall through to shopList.
        switch (extendType) {
            case 2:
                loadHomeGoods();
                break;
            default:
                loadShopList();
                break;
        }
        WQPluginUtil.check();
    }

    private void loadHomeGoods() {
        RequestManager.homeGoods(pageIndex, new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity baseEntity) {
                MyShopEntity entity = (MyShopEntity) baseEntity;
                handleMyShop(entity);
            }

            public void handleMyShop(MyShopEntity data) {
                super.success(data);
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.a();
                // A null list disables load-more, while an empty list keeps it enabled but leaves
                // pageIndex unchanged.
                List<MyShopItemEntity> list = data.getData();
                if (list == null) {
                    refreshLayout.setEnableLoadMore(false);
                    return;
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
                for (MyShopItemEntity entity : list) {
                    entity.setView_type(ModuleTypeEnum.SHOP_HOME.getType());
                }
                adapter.addItems(list);
                // Items are added before this check, so an empty page adds nothing and does not
                // advance the page.
                if (list.size() > 0) {
                    pageIndex++;
                }
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.a();
            }
        });
        WQPluginUtil.check();
    }

    private void loadShopList() {
        // Same paging rules as loadHomeGoods, but the rows use the SHOP_HOME1 layout instead of
        // SHOP_HOME.
        RequestManager.shopList(pageIndex, new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity baseEntity) {
                ShopListEntity entity = (ShopListEntity) baseEntity;
                handleShopList(entity);
            }

            public void handleShopList(ShopListEntity data) {
                super.success(data);
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.a();
                List<ShopItemEntity> list = data.getData();
                // As with home goods, only a null list turns load-more off; an empty list keeps it
                // on.
                if (list == null) {
                    refreshLayout.setEnableLoadMore(false);
                    return;
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
                for (ShopItemEntity entity : list) {
                    entity.setView_type(ModuleTypeEnum.SHOP_HOME1.getType());
                }
                adapter.addItems(list);
                if (list.size() > 0) {
                    pageIndex++;
                }
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.a();
            }
        });
        WQPluginUtil.check();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // 注册事件监听
        EventBus.getDefault().register(this);
        // The registration above is paired with the unregister in onDestroyView, so each created
        // view registers this fragment exactly once.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 事件监听
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChange(Object msg) {
        // Events of any other class, and bean types other than the two login types, are ignored.
        if (msg instanceof EventBusBean) {
            switch (((EventBusBean) msg).getType()) {
                // Logging in or out rebuilds the whole page from page 1, since module content can
                // differ by account.
                case "login":
                case "login_out":
                    //登陆之后，重新加载数据
                    pageIndex = 1;
                    loadAppConfig();
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 反注册EventBus
        EventBus.getDefault().unregister(this);

        // The page name here must match the one used in onResume and onPause, so the statistics
        // pair up.
        StatisticsManager.onPageDestroy(mContext, "HomeCustomPageFragment");
        AppUnionAdManager.destroyAd();
        // The adapter is only null if initView never ran.
        if (adapter != null) {
            //停止计时
            adapter.stopTimer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner auto-scroll resumes each time the page becomes visible again.
        StatisticsManager.onPageResume(mContext, "HomeCustomPageFragment");
        AppUnionAdManager.resumeAd();
        if (adapter != null) {
            //恢复轮播
            adapter.resumeBanner();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pause statistics call is the only work done here; the banner and ads are not paused
        // at this point.
        StatisticsManager.onPagePause(mContext, "HomeCustomPageFragment");
    }

}
