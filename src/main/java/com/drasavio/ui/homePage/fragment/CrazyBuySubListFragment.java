/*
 * For one ranking type and category id, shows a paged list of ranked products with an optional ad
 * grid as its header, and opens the product detail page when either a row or an ad is tapped.
 * initView creates a RecyclerViewHelper whose requestData runs loadRanking for each page; on the
 * first page of category "0" it also runs loadAds, which fills or hides the header. loadRanking
 * passes the request id returned with one page into the next page's request and clears it on page
 * 1. The fragment registers with EventBus in onCreateView and unregisters in onDestroyView, and a
 * login or logout event reloads from page 1. Lifecycle calls are reported to StatisticsManager
 * under pageTag.
 */
package com.drasavio.ui.homePage.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlib.base.BasePageFragment;
import com.commonlib.entity.CommodityInfoBean;
import com.commonlib.entity.UpgradeEarnMsgBean;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.manager.StatisticsManager;
import com.commonlib.manager.recyclerview.RecyclerViewHelper;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.DateUtils;
import com.commonlib.util.PicSizeUtils;
import com.commonlib.util.StringUtils;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.home.AdListEntity;
import com.drasavio.entity.home.CrazyBuyEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.homePage.adapter.CrazyBuyHeadAdapter;
import com.drasavio.ui.homePage.adapter.CrazyBuyListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CrazyBuySubListFragment extends BasePageFragment {
    /**
     * The tag passed to every StatisticsManager call, so all reports for this screen share one
     * name.
     */
    private static final String pageTag = "CrazyBuySubListFragment";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    int defaultHeight = 288;

    /**
     * Read from the arguments in onCreate. It goes both to the list adapter and to every ranking
     * request.
     */
    private int rankType;
    /**
     * Selects the category for the ranking request. Only "0" causes loadAds to run from
     * requestData.
     */
    private String cateId;

    /**
     * The request id from the last ranking response, sent with the next page's request. It is
     * reset to "" whenever page 1 is requested.
     */
    private String requestId;
    /**
     * Set in initHeadView. loadAds shows or hides it depending on whether ads arrived.
     */
    private View headLayout;
    private CrazyBuyHeadAdapter headAdapter;

    /**
     * Stores the ranking type and category id as arguments, which onCreate reads back.
     */
    public static CrazyBuySubListFragment newInstance(int rankType, String cateId) {
        CrazyBuySubListFragment fragment = new CrazyBuySubListFragment();
        Bundle args = new Bundle();
        args.putInt("RANK_TYPE", rankType);
        args.putString("CATE_ID", cateId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            rankType = getArguments().getInt("RANK_TYPE");
            cateId = getArguments().getString("CATE_ID");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_crazy_buy_sub_list;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyInitData() {

    }

    @Override
    protected void initView(View view) {
        // Reports creation under pageTag. onDestroyView sends the matching destroy report.
        StatisticsManager.onCreate(mContext, pageTag);

        listHelper = new RecyclerViewHelper<CrazyBuyEntity.ListBean>(refreshLayout) {
            @Override
            protected BaseQuickAdapter getAdapter() {
                return new CrazyBuyListAdapter(dataList, rankType);
            }

            @Override
            protected View getHeaderView() {
                // headLayout and headAdapter are assigned only when the helper calls this method.
                // loadAds uses both of them.
                View headView = inflateView(R.layout.head_crazy_buy);
                initHeadView(headView);
                return headView;
            }

            @Override
            protected void onAdapterItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onAdapterItemClick(adapter, view, position);
                // getItem returns null for an out-of-range position. Navigation is skipped in that
                // case.
                CrazyBuyEntity.ListBean bean = (CrazyBuyEntity.ListBean) adapter.getItem(position);
                if (bean == null)
                    return;

                // Copies the row's fields into a CommodityInfoBean for the detail page. The
                // picture URL goes through PicSizeUtils.resizePicUrl, and the coupon start and end
                // times go through DateUtils.formatTime.
                CommodityInfoBean commodityInfo = new CommodityInfoBean();
                commodityInfo.setCommodityId(bean.getOrigin_id());
                commodityInfo.setName(bean.getTitle());
                commodityInfo.setSubTitle(bean.getSub_title());
                commodityInfo.setPicUrl(PicSizeUtils.resizePicUrl(bean.getImage()));
                commodityInfo.setBrokerage(bean.getFan_price());
                commodityInfo.setIntroduce(bean.getIntroduce());
                commodityInfo.setCoupon(bean.getCoupon_price());
                commodityInfo.setOriginalPrice(bean.getOrigin_price());
                commodityInfo.setRealPrice(bean.getFinal_price());
                commodityInfo.setSalesNum(bean.getSales_num());
                commodityInfo.setWebType(bean.getType());
                commodityInfo.setStoreName(bean.getShop_title());
                // List rows fill the store id from the seller id, while header ads use the shop
                // id.
                commodityInfo.setStoreId(bean.getSeller_id());
                commodityInfo.setCouponStartTime(DateUtils.formatTime(bean.getCoupon_start_time()));
                commodityInfo.setCouponEndTime(DateUtils.formatTime(bean.getCoupon_end_time()));
                commodityInfo.setCouponUrl(bean.getCoupon_link());
                commodityInfo.setActivityId(bean.getCoupon_id());
                // Only list rows carry a search id; taps on header ads set none.
                commodityInfo.setSearch_id(bean.getSearch_id());

                // Upgrade fields are copied only when the row has an upgrade message. Otherwise
                // they keep whatever the new bean starts with.
                UpgradeEarnMsgBean upgradeEarnMsg = bean.getUpgrade_earn_msg();
                if(upgradeEarnMsg != null){
                    commodityInfo.setUpgrade_go(upgradeEarnMsg.getGo());
                    commodityInfo.setUpgrade_money(upgradeEarnMsg.getMoney());
                    commodityInfo.setUpgrade_msg(upgradeEarnMsg.getMsg());
                    commodityInfo.setNative_url(upgradeEarnMsg.getNative_url());
                }

                PageManager.startCommodityDetail(CrazyBuySubListFragment.this.mContext, commodityInfo.getCommodityId(), commodityInfo, false);
            }

            @Override
            protected void requestData() {
                // Ads load only for page 1 of category "0". Later pages and other categories
                // request only the ranking.
                if (getPageIndex() == 1 && TextUtils.equals(cateId, "0")) {
                    loadAds();
                }
                loadRanking(getPageIndex());
            }
        };

        WQPluginUtil.invoke();
    }

    private void initHeadView(View headView) {
        headLayout = headView.findViewById(R.id.ll_head);

        // A three-column grid of ads inside the list header. It starts with an empty list until
        // loadAds fills it.
        RecyclerView headRecyclerView = headView.findViewById(R.id.recycler_head_view);
        headRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        headRecyclerView.setAdapter(headAdapter = new CrazyBuyHeadAdapter(new ArrayList<>()));
        headAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem returns null when the position is outside the adapter's data, and the
                // tap is then ignored.
                AdListEntity.ListBean bean = headAdapter.getItem(position);
                if (bean == null)
                    return;

                // Built the same way as for list rows, so both kinds of tap open the same detail
                // page.
                CommodityInfoBean commodityInfo = new CommodityInfoBean();
                commodityInfo.setCommodityId(bean.getOrigin_id());
                commodityInfo.setName(bean.getTitle());
                commodityInfo.setSubTitle(bean.getSub_title());
                commodityInfo.setPicUrl(PicSizeUtils.resizePicUrl(bean.getImage()));
                commodityInfo.setBrokerage(bean.getFan_price());
                commodityInfo.setIntroduce(bean.getIntroduce());
                commodityInfo.setCoupon(bean.getCoupon_price());
                commodityInfo.setOriginalPrice(bean.getOrigin_price());
                commodityInfo.setRealPrice(bean.getFinal_price());
                commodityInfo.setSalesNum(bean.getSales_num());
                commodityInfo.setWebType(bean.getType());
                commodityInfo.setStoreName(bean.getShop_title());
                commodityInfo.setStoreId(bean.getShop_id());
                commodityInfo.setCouponStartTime(DateUtils.formatTime(bean.getCoupon_start_time()));
                commodityInfo.setCouponEndTime(DateUtils.formatTime(bean.getCoupon_end_time()));
                commodityInfo.setCouponUrl(bean.getCoupon_link());
                commodityInfo.setActivityId(bean.getCoupon_id());

                UpgradeEarnMsgBean upgradeEarnMsg = bean.getUpgrade_earn_msg();
                if(upgradeEarnMsg != null){
                    commodityInfo.setUpgrade_go(upgradeEarnMsg.getGo());
                    commodityInfo.setUpgrade_money(upgradeEarnMsg.getMoney());
                    commodityInfo.setUpgrade_msg(upgradeEarnMsg.getMsg());
                    commodityInfo.setNative_url(upgradeEarnMsg.getNative_url());
                }

                PageManager.startCommodityDetail(mContext, commodityInfo.getCommodityId(), commodityInfo, false);
            }
        });

        WQPluginUtil.invoke();
    }

    private RecyclerViewHelper<CrazyBuyEntity.ListBean> listHelper;

    private void loadRanking(int pageIndex) {
        // A first page, whether from a refresh, the initial load or an event reload, starts
        // without carrying over the previous request id.
        if (pageIndex == 1) {
            requestId = "";
        }
        // nullToEmpty covers a response that returned no request id.
        RequestManager.getLocalRanking(rankType, cateId, pageIndex, 10, StringUtils.nullToEmpty(requestId), new SimpleHttpCallback<CrazyBuyEntity>(mContext) {
            @Override
            public void success(CrazyBuyEntity crazyBuyEntity) {
                super.success(crazyBuyEntity);
                // Stored before the rows are added, so the next page's request sends it.
                requestId = crazyBuyEntity.getRequest_id();
                listHelper.addData(crazyBuyEntity.getList());
            }

            @Override
            public void error(int code, String error) {
                super.error(code, error);
                listHelper.showError(code, error);
            }
        });
        WQPluginUtil.invoke();
    }

    private void loadAds() {
        RequestManager.getAdList(4, 3, new SimpleHttpCallback<AdListEntity>(mContext) {
            @Override
            public void success(AdListEntity adListEntity) {
                super.success(adListEntity);
                List<AdListEntity.ListBean> list = adListEntity.getList();
                // An empty or missing ad list hides the whole header instead of showing an empty
                // grid.
                if (list == null || list.size() == 0) {
                    headLayout.setVisibility(View.GONE);
                    return;
                }
                headLayout.setVisibility(View.VISIBLE);

                // setNewData replaces the header's items, so each reload shows only the latest
                // ads.
                headAdapter.setNewData(adListEntity.getList());
            }

            @Override
            public void error(int code, String error) {
                super.error(code, error);
                // A failed ad request hides the header as well.
                headLayout.setVisibility(View.GONE);
            }
        });
        WQPluginUtil.invoke();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so the fragment receives events only while
        // its view exists.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChange(Object object) {
        if (object instanceof EventBusBean) {
            EventBusBean eventBusBean = (EventBusBean) object;
            switch (eventBusBean.getType()) {
                case "login":
                case "login_out":
                    // listHelper is null until initView runs, so events that arrive before then
                    // are ignored.
                    if (listHelper != null) {
                        // Resets paging to 1 and reloads directly rather than through requestData.
                        // On this path loadAds runs whatever cateId is.
                        listHelper.setPageIndex(1);
                        loadAds();
                        loadRanking(1);
                    }
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause are reported under the same tag as creation.
        StatisticsManager.onResume(mContext, pageTag);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsManager.onPause(mContext, pageTag);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters after super.onDestroyView, ending event delivery for this view, and then
        // reports destruction.
        EventBus.getDefault().unregister(this);
        StatisticsManager.onDestroy(mContext, pageTag);
    }
}
