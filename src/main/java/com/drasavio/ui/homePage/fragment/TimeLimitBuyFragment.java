/*
 * Shows one flash-sale round as a list of goods under a header grid of ads that reloads itself on
 * a countdown. initView builds a RecyclerViewHelper whose requestData fires two independent
 * requests, loadAdList and loadGoods. Each callback sets its own loaded flag, and onDataLoaded
 * does nothing until both are set; it then shows or hides the header and, when there are ads,
 * starts a 21-second CountTimer whose finish reloads the ads. Tapping a list item or a header item
 * copies its fields into a CommodityInfoBean and opens the detail page. Login and logout events
 * from EventBus reload the goods from page one.
 */
package com.drasavio.ui.homePage.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlib.base.BasePageFragment;
import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.CommodityInfoBean;
import com.commonlib.entity.UpgradeEarnMsgBean;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.manager.StatisticsManager;
import com.commonlib.manager.recyclerview.RecyclerViewHelper;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.DateUtils;
import com.commonlib.util.PicSizeUtils;
import com.commonlib.util.StringUtils;
import com.commonlib.util.ToastUtils;
import com.commonlib.widget.refresh.ShipRefreshHeader;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.home.AdListEntity;
import com.drasavio.entity.home.DDQEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.homePage.adapter.HeadTimeLimitGridAdapter;
import com.drasavio.ui.homePage.adapter.TimeLimitBuyListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimeLimitBuyFragment extends BasePageFragment {
    private static final String TAG = TimeLimitBuyFragment.class.getSimpleName();

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    int pageSize = 288;
    private RecyclerViewHelper<DDQEntity.GoodsListBean> listHelper;

    /**
     * The round this page shows, read from the arguments in onCreate. It stays null when no
     * arguments were given; loadGoods then sends an empty time and item taps are never blocked.
     */
    private DDQEntity.RoundsListBean roundsBean;
    private DDQEntity ddqEntity;
    private AdListEntity adListEntity;
    private HeadTimeLimitGridAdapter headAdapter;
    private View headView;
    private TextView timeLaterText;

    private CountTimer countTimer;
    /**
     * Each flag is set on success and on error and is never reset. After the first pair of answers
     * both stay true, so every later single completion runs onDataLoaded on its own.
     */
    private boolean goodsLoaded, adListLoaded;

    /**
     * Stores the round under "param1", the same key onCreate reads back.
     */
    public static TimeLimitBuyFragment newInstance(DDQEntity.RoundsListBean param1) {
        TimeLimitBuyFragment fragment = new TimeLimitBuyFragment();
        Bundle args = new Bundle();
        args.putParcelable("param1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            roundsBean = getArguments().getParcelable("param1");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_time_limit_buy;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyInitData() {

    }

    @Override
    protected void initView(View contentView) {

        refreshLayout.setRefreshHeader(new ShipRefreshHeader(c, -1));

        // The helper is bound to refreshLayout and supplies the adapter, the header, item clicks
        // and the request logic through these overrides.
        listHelper = new RecyclerViewHelper<DDQEntity.GoodsListBean>(refreshLayout) {

            @Override
            protected void afterInit() {
                super.afterInit();
                // loadGoods sends no page number, so load-more is turned off and the round arrives
                // in a single response.
                mRefreshLayout.setEnableLoadMore(false);
            }

            @Override
            protected int getPageSize() {
                return super.getPageSize();
            }

            @Override
            protected BaseQuickAdapter getAdapter() {
                // The adapter shares the helper's data list and also receives the round.
                return new TimeLimitBuyListAdapter(mDataList, roundsBean);
            }

            @Override
            protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);

                // Status 2 blocks every tap with a toast before the item is read.
                if (roundsBean != null && roundsBean.getStatus() == 2) {
                    ToastUtils.showToast(c, "抢购时间还未到哦");
                    return;
                }

                DDQEntity.GoodsListBean bean = (DDQEntity.GoodsListBean) adapter.getItem(position);
                if (bean == null)
                    return;

                // Maps the list item's fields one by one onto the detail bean, with the image URL
                // run through PicSizeUtils first.
                CommodityInfoBean infoBean = new CommodityInfoBean();
                infoBean.setWebType(bean.getType());
                infoBean.setCommodityId(bean.getOrigin_id());
                infoBean.setName(bean.getTitle());
                infoBean.setSubTitle(bean.getSub_title());
                infoBean.setPicUrl(PicSizeUtils.getResizedUrl(bean.getImage()));
                infoBean.setBrokerage(bean.getFan_price());
                infoBean.setIntroduce(bean.getIntroduce());
                infoBean.setCoupon(bean.getCoupon_price());
                infoBean.setOriginalPrice(bean.getOrigin_price());
                infoBean.setRealPrice(bean.getFinal_price());
                infoBean.setSalesNum(bean.getSales_num());
                infoBean.setStoreName(bean.getShop_title());
                infoBean.setStoreId(bean.getShop_id());
                infoBean.setCouponUrl(bean.getQuan_link());
                infoBean.setCouponStartTime(bean.getCoupon_start_time());
                infoBean.setCouponEndTime(bean.getCoupon_end_time());
                infoBean.setActivityId(bean.getQuan_id());
                infoBean.setSearch_id(bean.getSearch_id());

                // Upgrade fields are copied only when the item has that block; otherwise they are
                // left unset on the bean.
                UpgradeEarnMsgBean upgradeEarnMsgBean = bean.getUpgrade_earn_msg();
                if (upgradeEarnMsgBean != null) {
                    infoBean.setUpgrade_go(upgradeEarnMsgBean.getGo());
                    infoBean.setUpgrade_money(upgradeEarnMsgBean.getMoney());
                    infoBean.setUpgrade_msg(upgradeEarnMsgBean.getMsg());
                    infoBean.setNative_url(upgradeEarnMsgBean.getNative_url());
                }

                // List items go through openCommodityDetail with an extra true flag, while header
                // items use startCommodityDetail.
                PageManager.openCommodityDetail(c, infoBean.getCommodityId(), infoBean, false, true);

            }

            @Override
            protected View getHeaderView() {
                // Inflates a new header on each call and wires it through initHeadView, which also
                // overwrites the fragment's headView and timeLaterText fields.
                View headView = inflateView(R.layout.head_time_limit);
                initHeadView(headView);
                return headView;
            }

            @Override
            protected void requestData() {
                // Both requests run on every refresh. The ads are requested as non-manual, so no
                // progress dialog appears.
                loadAdList(false);
                loadGoods();
            }
        };

        WQPluginUtil.a();
    }

    private void initHeadView(View headView) {
        // The field holds the ll_head child, not the inflated root; onDataLoaded toggles this
        // view's visibility.
        this.headView = headView.findViewById(R.id.ll_head);
        timeLaterText = (TextView) headView.findViewById(R.id.tv_time_later);
        LinearLayout refresh = (LinearLayout) headView.findViewById(R.id.ll_refresh);
        ImageView iv_refresh = (ImageView) headView.findViewById(R.id.iv_refresh);

        RecyclerView recyclerViewHead = (RecyclerView) headView.findViewById(R.id.recycler_view_head);

        recyclerViewHead.setLayoutManager(new GridLayoutManager(c, 3));
        // The grid starts empty and is filled only by onDataLoaded when the ad list has entries.
        recyclerViewHead.setAdapter(headAdapter = new HeadTimeLimitGridAdapter(new ArrayList<>()));

        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The refresh button reloads only the ads and shows a progress dialog until the
                // answer arrives.
                loadAdList(true);
            }
        });

        headAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AdListEntity.ListBean bean = (AdListEntity.ListBean) adapter.getItem(position);
                if (bean == null)
                    return;

                CommodityInfoBean infoBean = new CommodityInfoBean();
                infoBean.setCommodityId(bean.getOrigin_id());
                infoBean.setName(bean.getTitle());
                infoBean.setSubTitle(bean.getSub_title());
                infoBean.setPicUrl(PicSizeUtils.getResizedUrl(bean.getImage()));
                infoBean.setBrokerage(bean.getFan_price());
                infoBean.setIntroduce(bean.getIntroduce());
                infoBean.setCoupon(bean.getCoupon_price());
                infoBean.setOriginalPrice(bean.getOrigin_price());
                infoBean.setRealPrice(bean.getFinal_price());
                infoBean.setSalesNum(bean.getSales_num());
                infoBean.setWebType(bean.getType());
                infoBean.setStoreName(bean.getShop_title());
                infoBean.setStoreId(bean.getShop_id());
                // Header ads carry raw coupon times that go through DateUtils.formatDate first, while list
                // goods pass their coupon times on unchanged.
                infoBean.setCouponStartTime(DateUtils.formatDate(bean.getCoupon_start_time()));
                infoBean.setCouponEndTime(DateUtils.formatDate(bean.getCoupon_end_time()));
                infoBean.setCouponUrl(bean.getCoupon_link());
                infoBean.setActivityId(bean.getCoupon_id());

                UpgradeEarnMsgBean upgradeEarnMsgBean = bean.getUpgrade_earn_msg();
                if (upgradeEarnMsgBean != null) {
                    infoBean.setUpgrade_go(upgradeEarnMsgBean.getGo());
                    infoBean.setUpgrade_money(upgradeEarnMsgBean.getMoney());
                    infoBean.setUpgrade_msg(upgradeEarnMsgBean.getMsg());
                    infoBean.setNative_url(upgradeEarnMsgBean.getNative_url());
                }

                PageManager.startCommodityDetail(c, infoBean.getCommodityId(), infoBean, false);
            }
        });

        WQPluginUtil.a();
    }


    private void loadGoods() {
        // Uses the round's time, or an empty string when no round was passed.
        String ddqTime = roundsBean != null ? StringUtils.getNonNullString(roundsBean.getDdqTime()) : "";
        RequestManager.ddq(ddqTime, new SimpleHttpCallback(c) {
            @Override
            public void success(BaseEntity entity) {
                DDQEntity bean = (DDQEntity) entity;
                super.success(bean);

                ddqEntity = bean;
                // The flag is set before the view check, so the pairing in onDataLoaded still sees
                // this answer.
                goodsLoaded = true;

                // A null refreshLayout means the view is gone; the helper is not touched then.
                if (refreshLayout == null)
                    return;

                listHelper.onLoadSuccess(ddqEntity.getGoodsList());
                // The footer is added only after a successful load.
                listHelper.setFooterView(R.layout.foot_list_no_more_bottom_line);

                onDataLoaded();
            }

            @Override
            public void error(int type, String message) {
                super.error(type, message);
                // A failed goods request still counts as loaded, so the ads can be shown without
                // the goods.
                goodsLoaded = true;

                if (refreshLayout == null)
                    return;

                listHelper.onLoadError(type, message);
                // Load-more is switched off again after an error, in case the helper's error
                // handling changed it.
                refreshLayout.setEnableLoadMore(false);
                onDataLoaded();
            }
        });

        WQPluginUtil.a();
    }

    private void loadAdList(boolean isManualRefresh) {
        if (isManualRefresh) {
            // Only a manual refresh shows the progress dialog; automatic reloads from the timer or
            // requestData stay silent.
            showProgressDialog();
        }
        RequestManager.getAdList(3, 3, 1, new SimpleHttpCallback(c) {
            @Override
            public void success(BaseEntity entity) {
                AdListEntity bean = (AdListEntity) entity;
                super.success(bean);
                if (isManualRefresh) {
                    dismissProgressDialog();
                }
                // There is no view check here, because onDataLoaded makes it.
                adListLoaded = true;
                adListEntity = bean;

                onDataLoaded();
            }

            @Override
            public void error(int type, String message) {
                super.error(type, message);
                if (isManualRefresh) {
                    dismissProgressDialog();
                }
                // On error adListEntity keeps its previous value. A first failure leaves it null
                // and hides the header; a later failure re-shows the old ads and restarts the
                // countdown.
                adListLoaded = true;
                onDataLoaded();
            }
        });

        WQPluginUtil.a();
    }

    private void onDataLoaded() {
        if (!adListLoaded || !goodsLoaded) return;
        // An answer that comes after the view is gone starts no new countdown.
        if (refreshLayout == null) return;
        // Any running countdown is cancelled first, so an early reload never leaves two timers
        // running; a new one starts only when the ad list is non-empty.
        cancelCountdown();
        // With no ad data, the header is hidden and also detached from the list adapter.
        if (adListEntity == null) {
            headView.setVisibility(View.GONE);
            listHelper.getListAdapter().removeAllHeaderView();
        } else {
            List<AdListEntity.ListBean> list = adListEntity.getList();
            if (list != null && list.size() != 0) {
                headView.setVisibility(View.VISIBLE);
                headAdapter.setNewData(list);
                startCountdown();
            } else {
                headView.setVisibility(View.GONE);
                listHelper.getListAdapter().removeAllHeaderView();
            }
        }
        // Redraws the whole list so header changes take effect.
        listHelper.getListAdapter().notifyDataSetChanged();

        WQPluginUtil.a();
    }

    private void startCountdown() {
        // Cancelling here as well keeps at most one timer alive, even when startCountdown is
        // called directly.
        cancelCountdown();
        // Runs 21000 ms in 1000 ms steps. The first tick arrives right away with about 21000 ms
        // left and shows 21, then 20, 19 and so on down to 1.
        countTimer = new CountTimer(21000, 1000);
        countTimer.start();

        WQPluginUtil.a();
    }

    private void cancelCountdown() {
        if (countTimer != null) {
            countTimer.cancel();
        }

        WQPluginUtil.a();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so each view creation is paired with
        // one removal.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Accepts any posted object and runs on the main thread, so it can touch views and start
     * requests directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChange(Object eventChange) {

        if (eventChange instanceof EventBusBean) {
            EventBusBean eventBusBean = (EventBusBean) eventChange;
            // Only "login" and "login_out" react; other types are ignored.
            switch (eventBusBean.getType()) {
                case "login":
                case "login_out":
                    if (listHelper != null) {
                        // Only the goods reload, from page 1. Because both flags are already true,
                        // their answer also re-runs onDataLoaded and restarts the countdown with
                        // the current ads.
                        listHelper.setCurrentPage(1);
                        loadGoods();
                    }
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        StatisticsManager.onFragmentResume(c, TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsManager.onFragmentPause(c, TAG);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops onFinish from calling loadAdList after the view is gone.
        cancelCountdown();

        EventBus.getDefault().unregister(this);
        StatisticsManager.onFragmentDestroyView(c, TAG);
    }

    /**
     * A non-static inner class, so it reads timeLaterText and calls loadAdList on this fragment.
     */
    private class CountTimer extends CountDownTimer {

        /**
         * @param millisInFuture    总时间
         * @param countDownInterval 间隔时间
         */
        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            if (timeLaterText != null) {
                // Integer division drops the remainder: 20999 ms left shows as "20s后更新".
                long l = millisUntilFinished / 1000;
                timeLaterText.setText(l + "s后更新");
            }
        }

        @Override
        public void onFinish() {
            // Finishing reloads the ads. onDataLoaded then restarts this timer whenever the list
            // is non-empty, which repeats the cycle every 21 seconds while ads exist.
            loadAdList(false);
        }
    }
}
