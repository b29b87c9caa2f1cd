/*
 * Lists the products of one category, or of one category within a plate, as a pageable two-column
 * grid with sort controls. `initView` reads the category name, id and plate id from the intent,
 * wires refresh, paging and scrolling, and loads page 1 behind a skeleton placeholder. Sort taps
 * set `sortType`, `applyFilter` turns it into one-hot request flags and reloads page 1, and
 * `loadCommodities` picks one of two list endpoints by whether a plate id is present. `loadSeq`
 * drops responses from superseded loads, and `pageNum` advances only after a non-empty page. A
 * login event posted on EventBus reloads from page 1.
 */
package com.drasavio.ui.classify;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlib.BaseActivity;
import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.CommodityInfoBean;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.PicSizeUtils;
import com.commonlib.util.StringUtils;
import com.commonlib.widget.FilterView;
import com.commonlib.widget.ShipRefreshLayout;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.commodity.CommodityTypeListEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.PopWindowManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.homePage.adapter.SearchResultCommodityAdapter;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommodityTypeActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.filter_item_zonghe)
    FilterView filter_item_zonghe;
    @BindView(R.id.filter_item_sales)
    FilterView filter_item_sales;
    @BindView(R.id.filter_item_price)
    FilterView filter_item_price;
    @BindView(R.id.ll_commodity_filter)
    LinearLayout ll_commodity_filter;
    @BindView(R.id.myRecyclerView)
    RecyclerView myRecyclerView;
    @BindView(R.id.go_back_top)
    View go_back_top;
    @BindView(R.id.refreshLayout)
    ShipRefreshLayout refreshLayout;
    @BindView(R.id.checkbox_change_viewStyle)
    CheckBox checkbox_change_viewStyle;
    /**
     * The adapter is built on this list; later pages reach the adapter through `setData` for page
     * 1 or `addData` after it.
     */
    List<CommodityInfoBean> commodityList = new ArrayList<>();
    SearchResultCommodityAdapter adapter;
    String commodityTypeName, commodityTypeId;
    /**
     * Holds the next page to request; a success with items moves it forward by one, while an empty
     * or failed response leaves it, so the next load-more asks for the same page.
     */
    int pageNum = 1;
    /**
     * Each load takes the next number, and callbacks whose captured number is no longer current
     * are ignored.
     */
    private int loadSeq;
    /**
     * The underscore asks for a fresh listing on page 1; after that, each response's request_id is
     * sent back with the next page of the category endpoint.
     */
    private String requestId = "_";
    private int sortType;//排序类型 0综合 2/3销量 4/5价格 6优惠券
    /**
     * These five flags mirror `sortType`; `applyFilter` sets at most one of them to 1 and the rest
     * to 0, and the zero defaults mean default order.
     */
    private int sortSalesAsc;
    private int sortSalesDesc;
    private int sortPriceAsc;
    private int sortPriceDesc;
    private int sortByCoupon;
    /**
     * An empty plate id, as when the extra is missing, selects the category endpoint; otherwise
     * the plate endpoint is used.
     */
    private String plateId;
    private RecyclerViewSkeletonScreen skeletonScreen;

    /**
     * Kept so a second tap on the overall-sort item closes the open popup instead of opening
     * another.
     */
    PopupWindow filterPopup;

    int fixedHeight = 288;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commodity_type;
    }

    @Override
    protected void initView() {
        // A missing extra becomes an empty string.
        commodityTypeName = StringUtils.nonNull(getIntent().getStringExtra("commodity_type_name"));
        commodityTypeId = StringUtils.nonNull(getIntent().getStringExtra("commodity_type_id"));
        plateId = StringUtils.nonNull(getIntent().getStringExtra("commodity_plate_id"));
        titleBar.setFinishActivity(this);
        titleBar.setTitle(commodityTypeName);
        titleBar.setActionImgRes(R.mipmap.icon_search);
        titleBar.setOnActionImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageManager.openSearchPage(mContext);
            }
        });
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more passes the `pageNum` already advanced by the last success; refresh resets to 1
        // so the result replaces the list.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadCommodities(pageNum);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                loadCommodities(1);
            }
        });
        adapter = new SearchResultCommodityAdapter(mContext, commodityList);
        adapter.setItemMargin(12);
        //创建并设置Adapter
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        myRecyclerView.setLayoutManager(layoutManager);
        adapter.bindLayoutManager(layoutManager);
        myRecyclerView.setAdapter(adapter);
        myRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The back-to-top button appears once the first visible item is at position 2 or
                // later.
                if (layoutManager.findFirstVisibleItemPosition() > 1) {
                    go_back_top.setVisibility(View.VISIBLE);
                } else {
                    go_back_top.setVisibility(View.GONE);
                }
            }
        });
        showSkeleton();
        loadCommodities(1);
        // The first load above already runs with every sort flag at its zero default, so setting
        // `sortType` here only marks the overall item as selected.
        sortType = 0;
        filter_item_zonghe.selectDescending();
        WQPluginUtil.invoke();
    }

    private void showSkeleton() {
        // The placeholder layout matches the current view style: the grid skeleton when the
        // checkbox is checked, the list skeleton otherwise.
        skeletonScreen = Skeleton.bind(myRecyclerView)
                .adapter(adapter)
                .color(R.color.skeleton_shimmer_color)
                .load(checkbox_change_viewStyle.isChecked() ? R.layout.skeleton_item_commondity_result_grid : R.layout.skeleton_item_commondity_result)
                .show();
    }

    private void hideSkeleton() {
        // The skeleton is only shown for page-1 loads, so later pages leave it alone.
        if (skeletonScreen != null && pageNum == 1) {
            skeletonScreen.hide();
        }
    }

    @OnClick({R.id.filter_item_zonghe, R.id.filter_item_price, R.id.filter_item_sales, R.id.filter_item_change_viewStyle
            , R.id.go_back_top})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.filter_item_zonghe:
                showFilterPopup();
                break;
            case R.id.filter_item_sales:
                // Sales toggles between 2 (descending) and 3 (ascending); from any other sort the
                // first tap gives 2.
                if (sortType == 2) {
                    sortType = 3;
                } else {
                    sortType = 2;
                }
                applyFilter();
                break;
            case R.id.filter_item_price:
                // Price toggles between 5 (descending) and 4 (ascending); from any other sort the
                // first tap gives 5.
                if (sortType == 5) {
                    sortType = 4;
                } else {
                    sortType = 5;
                }
                applyFilter();
                break;
            case R.id.filter_item_change_viewStyle:
                toggleViewStyle();
                break;
            case R.id.go_back_top:
                myRecyclerView.scrollToPosition(0);
                go_back_top.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void showFilterPopup() {
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        } else {
            // The popup highlights row 1 for overall order (`sortType` 0) and row 2 for the coupon
            // order (`sortType` 6); price and sales sorts highlight row 0.
            int showIndex = 0;
            switch (sortType) {
                case 0:
                    showIndex = 1;
                    break;
                case 6:
                    showIndex = 2;
                    break;
            }
            filterPopup = PopWindowManager.getInstance(mContext).showFilterPopWindow(filter_item_zonghe, showIndex,
                    new PopWindowManager.FilterPopWindowOnClickListener() {
                        @Override
                        public void onItemClick(int type) {
                            // Row 1 selects overall order and row 2 the coupon order; row 0 and
                            // other values change nothing and do not reload.
                            switch (type) {
                                case 0:
                                    break;
                                case 1:
                                    sortType = 0;
                                    applyFilter();
                                    break;
                                case 2:
                                    sortType = 6;
                                    applyFilter();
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

    //二维浏览类型的变换
    private void toggleViewStyle() {
        // Flips the checkbox, then sets the adapter to grid mode exactly when the checkbox ends up
        // checked; the same checkbox picks the skeleton layout later.
        boolean flagChecked = checkbox_change_viewStyle.isChecked();
        checkbox_change_viewStyle.setChecked(!flagChecked);
        if (adapter != null) {
            adapter.setGridMode(!flagChecked);
        }
        WQPluginUtil.invoke();
    }

    private void applyFilter() {
        // Each case highlights one filter item and sets the matching flag; for example, `sortType`
        // 3 marks sales ascending and sets only `sortSalesAsc` to 1. Coupon order (6) keeps the
        // overall item highlighted.
        switch (sortType) {
            case 0:
                filter_item_zonghe.selectDescending();
                filter_item_sales.reset();
                filter_item_price.reset();
                sortSalesAsc = 0;
                sortSalesDesc = 0;
                sortPriceAsc = 0;
                sortPriceDesc = 0;
                sortByCoupon = 0;
                break;
            case 2:
                filter_item_zonghe.reset();
                filter_item_sales.selectDescending();
                filter_item_price.reset();
                sortSalesAsc = 0;
                sortSalesDesc = 1;
                sortPriceAsc = 0;
                sortPriceDesc = 0;
                sortByCoupon = 0;
                break;
            case 3:
                filter_item_zonghe.reset();
                filter_item_sales.selectAscending();
                filter_item_price.reset();
                sortSalesAsc = 1;
                sortSalesDesc = 0;
                sortPriceAsc = 0;
                sortPriceDesc = 0;
                sortByCoupon = 0;
                break;
            case 4:
                filter_item_zonghe.reset();
                filter_item_sales.reset();
                filter_item_price.selectAscending();
                sortSalesAsc = 0;
                sortSalesDesc = 0;
                sortPriceAsc = 1;
                sortPriceDesc = 0;
                sortByCoupon = 0;
                break;
            case 5:
                filter_item_zonghe.reset();
                filter_item_sales.reset();
                filter_item_price.selectDescending();
                sortSalesAsc = 0;
                sortSalesDesc = 0;
                sortPriceAsc = 0;
                sortPriceDesc = 1;
                sortByCoupon = 0;
                break;
            case 6:
                filter_item_zonghe.selectDescending();
                filter_item_sales.reset();
                filter_item_price.reset();
                sortSalesAsc = 0;
                sortSalesDesc = 0;
                sortPriceAsc = 0;
                sortPriceDesc = 0;
                sortByCoupon = 1;
                break;
        }
        // Makes the next page-1 load show the skeleton while the re-sorted list is fetched.
        flag_need_show_loading = true;
        loadCommodities(1);
        WQPluginUtil.invoke();
    }

    private void loadCommodities(int pageNumParam) {
        // Every load sets `pageNum` first, so callbacks that read it later see the requested page
        // unless a newer load has run.
        pageNum = pageNumParam;
        // For example, a sort tap during an earlier request makes load 1 then load 2; the reply to
        // load 1 then fails the check against 2 and is dropped.
        final int seq = ++loadSeq;
        // A load-more or a plain refresh does not set the flag, so it gets no skeleton.
        if (pageNum == 1 && flag_need_show_loading) {
            showSkeleton();
            flag_need_show_loading = false;
        }
        if (!TextUtils.isEmpty(plateId)) {
            // A plate id that does not parse as a number is sent as 0. The page size is 10, and
            // all five sort flags go out in their declared order.
            RequestManager.plateCommodityClassifyList(StringUtils.parseLong(plateId, 0L), pageNum, 10,
                    sortSalesAsc, sortSalesDesc, sortPriceAsc, sortPriceDesc, sortByCoupon, commodityTypeId,
                    new SimpleHttpCallback<CommodityTypeListEntity>(mContext) {
                        @Override
                        public void success(CommodityTypeListEntity commondityTypeListEntity) {
                            super.success(commondityTypeListEntity);
                            if (seq != loadSeq) return;
                            hideSkeleton();
                            dismissProgressDialog();
                            refreshLayout.a();
                            // A missing list is treated as empty, which adds nothing and leaves
                            // `pageNum` unchanged.
                            List<CommodityTypeListEntity.CommodityInfo> data = commondityTypeListEntity.getList();
                            if (data == null) {
                                data = new ArrayList<>();
                            }
                            // Converts each server item into the shared bean the adapter displays;
                            // the plate branch also copies the video fields and the coupon id.
                            List<CommodityInfoBean> tempList = new ArrayList<>();
                            for (int i = 0; i < data.size(); i++) {
                                CommodityInfoBean tempInfo = new CommodityInfoBean();
                                tempInfo.setCommodityId(data.get(i).getOrigin_id());
                                tempInfo.setName(data.get(i).getTitle());
                                tempInfo.setSubTitle(data.get(i).getSub_title());
                                tempInfo.setPicUrl(PicSizeUtils.getResizedUrl(data.get(i).getImage()));
                                tempInfo.setBrokerage(data.get(i).getFan_price());
                                tempInfo.setIntroduce(data.get(i).getIntroduce());
                                tempInfo.setCoupon(data.get(i).getQuan_price());
                                tempInfo.setOriginalPrice(data.get(i).getOrigin_price());
                                tempInfo.setRealPrice(data.get(i).getCoupon_price());
                                tempInfo.setSalesNum(data.get(i).getSales_num());
                                tempInfo.setWebType(data.get(i).getType());
                                // Only a value of exactly 1 counts as collected.
                                tempInfo.setCollect(data.get(i).getIs_collect() == 1);
                                tempInfo.setStoreName(data.get(i).getShop_title());
                                tempInfo.setStoreId(data.get(i).getShop_id());
                                tempInfo.setCouponStartTime(data.get(i).getCoupon_start_time());
                                tempInfo.setCouponEndTime(data.get(i).getCoupon_end_time());
                                tempInfo.setCouponUrl(data.get(i).getQuan_link());
                                tempInfo.setIs_video(data.get(i).getIs_video());
                                tempInfo.setVideo_link(data.get(i).getVideo_link());
                                tempInfo.setVideoid(data.get(i).getVideoid());
                                tempInfo.setActivityId(data.get(i).getQuan_id());
                                tempInfo.setDiscount(data.get(i).getDiscount());
                                tempInfo.setBrokerageDes(data.get(i).getTkmoney_des());

                                // The upgrade-earnings block is optional; without it, those bean
                                // fields keep their defaults.
                                CommodityTypeListEntity.CommodityInfo.UpgradeEarnMsgBean upgrade_earn_msg = data.get(i).getUpgrade_earn_msg();
                                if (upgrade_earn_msg != null) {
                                    tempInfo.setUpgrade_go(upgrade_earn_msg.getGo());
                                    tempInfo.setUpgrade_money(upgrade_earn_msg.getMoney());
                                    tempInfo.setUpgrade_msg(upgrade_earn_msg.getMsg());
                                    tempInfo.setNative_url(upgrade_earn_msg.getNative_url());
                                }

                                tempList.add(tempInfo);
                            }
                            // Page 1 replaces the list and later pages append; only a non-empty
                            // page moves `pageNum` forward.
                            if (tempList.size() > 0) {
                                if (pageNum == 1) {
                                    adapter.setData(tempList);
                                } else {
                                    adapter.addData(tempList);
                                }
                                pageNum++;
                            }
                        }

                        @Override
                        public void error(int type, String message) {
                            super.error(type, message);
                            // A stale error is ignored like a stale success; a current one only
                            // clears the loading indicators.
                            if (seq != loadSeq) return;
                            hideSkeleton();
                            dismissProgressDialog();
                            refreshLayout.a();
                        }
                    });
        } else {
            // A new page-1 load drops the old request id so the server starts a fresh listing.
            if (pageNum == 1) {
                requestId = "_";
            }
            // This endpoint takes the request id, sales-descending, coupon and the two price
            // flags; `sortSalesAsc` is not passed.
            RequestManager.commodityClassifyCommodityList(requestId, commodityTypeId, pageNum, 10,
                    sortSalesDesc, sortByCoupon, sortPriceAsc, sortPriceDesc, "",
                    new SimpleHttpCallback<CommodityTypeListEntity>(mContext) {
                        @Override
                        public void success(CommodityTypeListEntity commondityTypeListEntity) {
                            super.success(commondityTypeListEntity);
                            if (seq != loadSeq) return;
                            hideSkeleton();
                            dismissProgressDialog();
                            refreshLayout.a();
                            // Stored before the list is read, so the next page sends the id from
                            // this reply even when its list is empty.
                            requestId = commondityTypeListEntity.getRequest_id();
                            List<CommodityTypeListEntity.CommodityInfo> data = commondityTypeListEntity.getList();
                            if (data == null) {
                                data = new ArrayList<>();
                            }
                            List<CommodityInfoBean> tempList = new ArrayList<>();
                            for (int i = 0; i < data.size(); i++) {
                                CommodityInfoBean tempInfo = new CommodityInfoBean();
                                tempInfo.setCommodityId(data.get(i).getOrigin_id());
                                tempInfo.setName(data.get(i).getTitle());
                                tempInfo.setSubTitle(data.get(i).getSub_title());
                                tempInfo.setPicUrl(PicSizeUtils.getResizedUrl(data.get(i).getImage()));
                                tempInfo.setBrokerage(data.get(i).getFan_price());
                                tempInfo.setIntroduce(data.get(i).getIntroduce());
                                tempInfo.setCoupon(data.get(i).getQuan_price());
                                tempInfo.setOriginalPrice(data.get(i).getOrigin_price());
                                tempInfo.setRealPrice(data.get(i).getCoupon_price());
                                tempInfo.setSalesNum(data.get(i).getSales_num());
                                tempInfo.setWebType(data.get(i).getType());
                                tempInfo.setCollect(data.get(i).getIs_collect() == 1);
                                tempInfo.setStoreName(data.get(i).getShop_title());
                                tempInfo.setStoreId(data.get(i).getShop_id());
                                tempInfo.setCouponStartTime(data.get(i).getCoupon_start_time());
                                tempInfo.setCouponEndTime(data.get(i).getCoupon_end_time());
                                tempInfo.setCouponUrl(data.get(i).getQuan_link());
                                tempInfo.setDiscount(data.get(i).getDiscount());
                                tempInfo.setBrokerageDes(data.get(i).getTkmoney_des());
                                // This branch copies the search id and custom flag instead of the
                                // video fields and coupon id.
                                tempInfo.setSearch_id(data.get(i).getSearch_id());
                                tempInfo.setIs_custom(data.get(i).getIs_custom());

                                CommodityTypeListEntity.CommodityInfo.UpgradeEarnMsgBean upgrade_earn_msg = data.get(i).getUpgrade_earn_msg();
                                if (upgrade_earn_msg != null) {
                                    tempInfo.setUpgrade_go(upgrade_earn_msg.getGo());
                                    tempInfo.setUpgrade_money(upgrade_earn_msg.getMoney());
                                    tempInfo.setUpgrade_msg(upgrade_earn_msg.getMsg());
                                    tempInfo.setNative_url(upgrade_earn_msg.getNative_url());
                                }

                                tempList.add(tempInfo);
                            }
                            if (tempList.size() > 0) {
                                if (pageNum == 1) {
                                    adapter.setData(tempList);
                                } else {
                                    adapter.addData(tempList);
                                }
                                pageNum++;
                            }
                        }

                        @Override
                        public void error(int type, String message) {
                            super.error(type, message);
                            if (seq != loadSeq) return;
                            hideSkeleton();
                            dismissProgressDialog();
                            refreshLayout.a();
                        }
                    });
        }
        WQPluginUtil.invoke();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registered here and unregistered in `onDestroy`, so events are only received while the
        // activity exists.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChange(Object event) {
        // Only events of type "login" reload page 1; this reload does not set the skeleton flag.
        if (event instanceof EventBusBean) {
            EventBusBean eventBusBean = (EventBusBean) event;
            switch (eventBusBean.getType()) {
                case "login":
                    loadCommodities(1);
                    break;
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
