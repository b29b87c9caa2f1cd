/*
 * Pages the orders of one tab through unionOrderList, ten at a time. Scope, status and platform
 * travel as one int array in the arguments. moneyVisible is a plain field, set by newInstance or
 * setMoneyVisible and passed to the adapter. load is the single request path: first show, refresh
 * and reload ask for page 1, and load-more asks for pageIndex, which each success moves on. Page 1
 * replaces the rows and sets up the empty view, while later pages append. search stores the
 * filters that every later load sends.
 */
package com.drasavio.ui.mine;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.commonlib.base.BasePageFragment;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.widget.BaseEmptyView;
import com.commonlib.widget.EmptyView;
import com.commonlib.widget.ShipRefreshLayout;
import com.drasavio.R;
import com.drasavio.entity.liveOrder.AliOrderListEntity;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.liveOrder.adapter.LiveOrderSaleListAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the order detail list: the orders of a scope (0 the user's, 1 the team's), a platform and a
 * status (0 all; 2 paid, 4 received, 1 settled, 3 void), ten a page through unionOrderList, loaded when
 * first shown and narrowed by an order number or a month ("2024-05", "2024"); amounts shown or hidden.
 */
public class OrderFragment extends BasePageFragment {

    /**
     * Indexed by order_status; slot 0 stays blank. For example, status 2 shows 已付款 and status 4
     * shows 已收货.
     */
    private static final String[] STATES = {"", "已结算", "已付款", "已失效", "已收货"};

    @BindView(R.id.refresh)
    ShipRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.pageLoading)
    EmptyView pageLoading;

    private LiveOrderSaleListAdapter adapter;
    private boolean moneyVisible;
    private String orderNo = "";
    private String date = "";
    private int pageIndex = 1;

    public static OrderFragment newInstance(int orderScope, int status, int platformType, boolean moneyVisible) {
        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        // The array order is scope, status, platform; load reads slots 0, 1 and 2 and passes them
        // to the request as scope, platform, status.
        args.putIntArray("order", new int[]{orderScope, status, platformType});
        fragment.setArguments(args);
        // The flag is a field, not an argument; initView hands it to the adapter.
        fragment.moneyVisible = moneyVisible;
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_new_after_sale;
    }

    @Override
    protected void initView(View view) {
        adapter = new LiveOrderSaleListAdapter(context, new ArrayList<>()) {
            @Override
            protected String state(AliOrderListEntity.AliOrderInfoBean order) {
                int status = order.getOrder_status();
                // Any status outside 1 to 4 (0, negative or 5 and up) shows a blank label.
                return status > 0 && status < STATES.length ? STATES[status] : "";
            }
        };
        adapter.setMoneyVisible(moneyVisible);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                load(1);
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                // After a successful page, pageIndex already points to the next one. For example,
                // after page 1 loads, pageIndex is 2.
                load(pageIndex);
            }
        });
        pageLoading.setOnReloadListener(new BaseEmptyView.OnReloadListener() {
            @Override
            public void onReload() {
                load(1);
            }
        });
    }

    @Override
    protected void lazyInitData() {
        load(1);
    }

    public void setMoneyVisible(boolean visible) {
        moneyVisible = visible;
        // Before initView the adapter is null; the value waits in the field until initView passes
        // it on.
        if (adapter != null) {
            adapter.setMoneyVisible(visible);
        }
    }

    /** Shows the orders of the number and month given ("" for any), from the first page. */
    public void search(String orderNo, String date) {
        this.orderNo = orderNo;
        this.date = date;
        // Before the view is bound, only the filters are stored, and the next load sends them.
        if (pageLoading != null) {
            pageLoading.showLoading();
            load(1);
        }
    }

    private void load(final int page) {
        // Set to the requested page before the response arrives; success then raises it to page +
        // 1.
        pageIndex = page;
        int[] order = getArguments().getIntArray("order");
        // Status 0 (all) is sent as an empty string; any other status is sent as its number, for
        // example "2".
        String status = order[1] == 0 ? "" : String.valueOf(order[1]);
        RequestManager.unionOrderList(order[0], order[2], status, orderNo, date, page, 10, new SimpleHttpCallback<AliOrderListEntity>(context) {
            @Override
            public void success(AliOrderListEntity entity) {
                // A null refreshLayout means the view is gone by the time the response arrives, so
                // the response is dropped.
                if (refreshLayout == null) {
                    return;
                }
                List<AliOrderListEntity.AliOrderInfoBean> list = entity.getList() == null ? new ArrayList<>() : entity.getList();
                if (page == 1) {
                    adapter.setDataList(list);
                    if (list.isEmpty()) {
                        // An empty first page shows code 5008 with the text 暂无订单 in place of the
                        // list.
                        pageLoading.setErrorCode(5008, "暂无订单");
                    } else {
                        pageLoading.setVisibility(View.GONE);
                    }
                } else {
                    adapter.addData(list);
                }
                pageIndex = page + 1;
                // The argument is true only for a full page: 10 rows gives true, 7 gives false.
                refreshLayout.a(list.size() >= 10);
            }

            @Override
            public void error(int code, String msg) {
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.a();
                // Only a failed first page shows the error view; a failed later page keeps the
                // rows already shown.
                if (page == 1) {
                    pageLoading.setErrorCode(code, msg);
                }
            }
        });
    }
}
