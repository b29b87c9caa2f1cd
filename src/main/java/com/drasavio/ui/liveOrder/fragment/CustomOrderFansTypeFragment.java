/*
 * Shows one status-filtered, paginated list of fan orders with pull-to-refresh and automatic
 * load-more. Every load goes through loadPage, which requests statusType and the current pageIndex
 * with a page size of 10; start-up, pull, the empty view's reload and load-more all use it. A
 * successful non-empty page replaces the adapter data on page 1, appends otherwise, then advances
 * pageIndex. An empty page is routed into the error handler, so empty and failed results share one
 * path for the empty view and the refresh layout.
 */
package com.drasavio.ui.liveOrder.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.commonlib.base.BasePageFragment;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.widget.BaseEmptyView;
import com.commonlib.widget.EmptyView;
import com.commonlib.widget.ShipRefreshLayout;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.customShop.CustomFansOrderListEntity;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.liveOrder.adapter.CustomFansOrderListAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class CustomOrderFansTypeFragment extends BasePageFragment {

    @BindView(R.id.refreshLayout)
    ShipRefreshLayout refreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.go_back_top)
    View go_back_top;

    @BindView(R.id.page_loading)
    EmptyView pageLoading;

    CustomFansOrderListAdapter orderAdapter;
    List<CustomFansOrderListEntity.FansOrderInfoBean> orderList = new ArrayList<>();

    /**
     * Holds the next page to request: loadPage sets it to the requested page, and success
     * increments it only when rows arrived, so after page 1 loads it is 2 and load-more asks for
     * page 2.
     */
    private int pageIndex = 1; //加载页数

    int unusedHeight = 288;

    /**
     * Status filter sent with every request; the parent passes an empty string for its first tab.
     */
    String statusType;
    public CustomOrderFansTypeFragment(String statusType) {
        this.statusType = statusType;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_live_order_type;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View rootView) {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh restarts from page 1, so the adapter's rows are replaced rather than
                // appended to.
                loadPage(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                loadPage(pageIndex);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        orderAdapter = new CustomFansOrderListAdapter(context, orderList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(orderAdapter);

        final LinearLayoutManager finalLayoutManager = layoutManager;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The back-to-top view appears once the first visible row is at position 2 or
                // later, that is, after scrolling past the first two rows.
                int pos = finalLayoutManager.findFirstVisibleItemPosition();
                if (pos > 1) {
                    go_back_top.setVisibility(View.VISIBLE);
                } else {
                    go_back_top.setVisibility(View.GONE);
                }
            }
        });

        pageLoading.setOnReloadListener(new BaseEmptyView.OnReloadListener() {
            @Override
            public void onReload() {
                loadPage(1);
            }
        });
        // The loading state is shown before the first request; a successful reply hides the whole
        // empty view.
        showLoading();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        loadPage(1);

        WQPluginUtil.check();
    }

    @Override
    protected void checkPlugin() {
        WQPluginUtil.check();
    }

    private void loadPage(int page) {
        pageIndex = page;


        RequestManager.CustomFansOrderList(statusType, pageIndex, 10, new SimpleHttpCallback<CustomFansOrderListEntity>(context) {
            @Override
            public void success(CustomFansOrderListEntity listEntity) {
                super.success(listEntity);

                // UI updates are skipped when either bound view is null, but the rows below are
                // still processed.
                if (refreshLayout != null && pageLoading != null) {
                    refreshLayout.a();
                    hideLoading();
                }

                List<CustomFansOrderListEntity.FansOrderInfoBean> list = listEntity.getList();
                // A null list becomes empty so the size check below cannot throw.
                if(list == null){
                    list = new ArrayList<>();
                }
                if (list.size() > 0) {

                    if(pageIndex == 1){
                        orderAdapter.setDataList(list);
                    }else{
                        orderAdapter.addData(list);
                    }
                    pageIndex++;
                } else {
                    // pageIndex is not advanced on this path, so a later load-more asks for the
                    // same page again.
                    error(0, listEntity.getRsp_msg());
                }
            }

            @Override
            public void error(int type, String message) {
                super.error(type, message);
                if (refreshLayout != null && pageLoading != null) {
                    // Type 0 is what success passes for an empty page: on page 1 the empty view
                    // gets the fixed code 5008 with the message, and the refresh layout gets
                    // a(false). Other types put their own code on the empty view for page 1 and
                    // call a(). Example: page 3 returning no rows leaves the list unchanged and
                    // only calls a(false).
                    if (type == 0) {
                        if(pageIndex == 1){
                            pageLoading.setErrorCode(5008, message);
                        }
                        refreshLayout.a(false);
                    } else {
                        if(pageIndex == 1){
                            pageLoading.setErrorCode(type, message);
                        }
                        refreshLayout.a();
                    }
                }

            }
        });

        WQPluginUtil.check();
    }

    private void showLoading() {
        pageLoading.showLoading();
    }

    private void hideLoading() {
        pageLoading.setVisibility(View.GONE);
    }

}
