/*
 * Each instance shows one goods page, whose number arrives in the arguments and is read in
 * initView. A RecyclerViewHelper owns the list, adapter and paging: it calls getData for each
 * page, getData goes to the static loadGoods, and loadGoods hands the converted goods or the error
 * back to the same helper. Scroll states go out on the event bus, and isReadyToExpand reports
 * whether the list sits at its top.
 */
package com.drasavio.ui.newHomePage;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlib.entity.CommodityInfoBean;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.manager.recyclerview.RecyclerViewHelper;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.PicSizeUtils;
import com.drasavio.R;
import com.drasavio.entity.commodity.CommodityListEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * A goods list under a home type page's header: the goods of one goods page of the config (commodityList),
 * loading more as it scrolls; a tap opens the goods' details. While the list scrolls it tells the type page
 * ("EVENT_HOME_BOTTOM_SCROLL_STATE": false while it moves, true when it stops).
 */
public class HomePageSubFragment extends BaseHomePageBottomFragment {

    private static final String ARG_PAGE = "ARG_PAGE";

    private int page;
    private RecyclerView recyclerView;
    private RecyclerViewHelper<CommodityInfoBean> helper;

    public static HomePageSubFragment newInstance(int page, int tabCount) {
        HomePageSubFragment fragment = new HomePageSubFragment();
        Bundle bundle = new Bundle();
        // Only the page number goes into the arguments bundle, which the framework restores when
        // it recreates the fragment.
        bundle.putInt(ARG_PAGE, page);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_page_sub;
    }

    @Override
    protected void initView(View view) {
        // Missing arguments fall back to goods page 0.
        page = getArguments() == null ? 0 : getArguments().getInt(ARG_PAGE);
        recyclerView = view.findViewById(R.id.recyclerView);
        helper = new RecyclerViewHelper<CommodityInfoBean>(view) {
            @Override
            protected BaseQuickAdapter getAdapter() {
                // The adapter is built on the helper's dataList, so rows and click lookups read
                // the same list.
                return new HomeGoodsAdapter(dataList);
            }

            @Override
            protected void getData() {
                // The helper's current page picks which batch to fetch; this passes only the goods
                // page number.
                loadGoods(context, page, this);
            }

            @Override
            protected void onItemClick(BaseQuickAdapter adapter, View itemView, int position) {
                CommodityInfoBean goods = dataList.get(position);
                PageManager.openCommodityDetails(context, goods.getCommodityId(), goods);
            }

            @Override
            protected boolean isRefreshEnabled() {
                // The list has no pull to refresh of its own.
                return false;
            }
        };
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView list, int newState) {
                // Every state change is posted: dragging and settling send false, and idle sends
                // true.
                EventBus.getDefault().post(new EventBusBean("EVENT_HOME_BOTTOM_SCROLL_STATE", newState == RecyclerView.SCROLL_STATE_IDLE));
            }
        });
    }

    /** Requests the helper's page of the goods page's goods; the answer goes to the helper. */
    public static void loadGoods(Context context, int page, final RecyclerViewHelper<CommodityInfoBean> helper) {
        // Asks for ten goods per call, with the helper's current page choosing which ten.
        RequestManager.commodityList(page, helper.getCurrentPage(), 10, new SimpleHttpCallback<CommodityListEntity>(context) {
            @Override
            public void success(CommodityListEntity entity) {
                List<CommodityInfoBean> goods = new ArrayList<>();
                // A null list is reported as a successful empty page, not as an error.
                if (entity.getList() != null) {
                    for (CommodityListEntity.CommodityInfo info : entity.getList()) {
                        goods.add(toGoods(info));
                    }
                }
                helper.onLoadSuccess(goods);
            }

            @Override
            public void error(int code, String msg) {
                helper.onLoadError(code, msg);
            }
        });
    }

    /** The goods of a goods list as the goods rows and the details page take them. */
    private static CommodityInfoBean toGoods(CommodityListEntity.CommodityInfo info) {
        CommodityInfoBean goods = new CommodityInfoBean();
        goods.setCommodityId(info.getOrigin_id());
        goods.setName(info.getTitle());
        // The picture address goes through PicSizeUtils before it is stored.
        goods.setPicUrl(PicSizeUtils.getResizedUrl(info.getImage()));
        // The price after the coupon becomes the real price shown after "¥" in the row, and
        // quan_price becomes the coupon amount.
        goods.setRealPrice(info.getCoupon_price());
        goods.setOriginalPrice(info.getOrigin_price());
        goods.setCoupon(info.getQuan_price());
        goods.setSalesNum(info.getSales_num());
        goods.setWebType(info.getType());
        goods.setStoreName(info.getShop_title());
        goods.setBrokerage(info.getFan_price());
        return goods;
    }

    @Override
    public boolean isReadyToExpand() {
        // canScrollVertically(-1) is false only at the top, so the answer is true there. Before
        // initView there is no list, and the answer is also true.
        return recyclerView == null || !recyclerView.canScrollVertically(-1);
    }
}
