/*
 * Shows one filtered, paged order list in a pull-to-refresh RecyclerView, using the keyword and
 * type given to the constructor as the filter. initView wires refresh, load-more and the empty
 * view's reload to loadOrderList, shows the loading view and requests page 1. loadOrderList stores
 * the requested page in pageNo. Its callback either replaces the adapter's rows (page 1) or
 * appends them, then advances pageNo so the next load-more asks for the following page. An empty
 * page goes through the same error path as a failed request.
 */
package com.drasavio.ui.liveOrder.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.commonlib.base.BasePageFragment;
import com.commonlib.entity.BaseEntity;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.widget.BaseEmptyView;
import com.commonlib.widget.EmptyView;
import com.commonlib.widget.ShipRefreshLayout;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.liveOrder.AliOrderListEntity;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.liveOrder.adapter.LiveOrderSaleListAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class LiveOrderSaleTypeFragment extends BasePageFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.go_back_top)
    View go_back_top;
    @BindView(R.id.pageLoading)
    EmptyView pageLoading;
    @BindView(R.id.refresh)
    ShipRefreshLayout refreshLayout;
    List<AliOrderListEntity.AliOrderInfoBean> orderList=new ArrayList<>();
    LiveOrderSaleListAdapter saleListAdapter;
    /**
     * The filter values are set only by the constructor and are sent unchanged with every list
     * request.
     */
    String saleKeyword;
    int saleType;
    /**
     * Page the next load-more asks for: loadOrderList writes the requested page here and a
     * non-empty response adds one, so after page 1 arrives with rows it holds 2.
     */
    private int pageNo=1;
    int pageSize=288;
    public LiveOrderSaleTypeFragment(String saleKeyword,int saleType) {
        this.saleKeyword=saleKeyword;
        this.saleType=saleType;
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_new_after_sale;
    }

    @Override
    protected void initView(View view) {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more reuses pageNo, which already points past the last page that returned
                // rows.
                loadOrderList(pageNo);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from page 1, so its response replaces the adapter's
                // rows instead of appending to them.
                loadOrderList(1);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        saleListAdapter=new LiveOrderSaleListAdapter(mContext, orderList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(saleListAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positions are zero-based, so the back-to-top view appears once the third row
                // (position 2) or a later one is the first visible row.
                if(layoutManager.findFirstVisibleItemPosition()>1){
                    go_back_top.setVisibility(View.VISIBLE);
                }else{
                    go_back_top.setVisibility(View.GONE);
                }
            }
        });
        pageLoading.setOnReloadListener(new BaseEmptyView.OnReloadListener() {
            @Override
            public void onReload() {
                loadOrderList(1);

            }
        });
        // The loading view is shown before the first request and is hidden by the success
        // callback.
        showLoading();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        loadOrderList(1);
        WQPluginUtil.invoke();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyInitData() {
        WQPluginUtil.invoke();
    }

    /**
     * Starts an asynchronous request for one page; all list and view updates happen later in the
     * callback, which reads pageNo at that time.
     */
    private void loadOrderList(int page){
        pageNo=page;
        // Each request asks for 10 rows; the leading 1 is the same on every call.
        RequestManager.unionOrderList(1, saleType,saleKeyword, pageNo, 10, new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity entity) {
                AliOrderListEntity entity1 = (AliOrderListEntity) entity;
                handleOrderList(entity1);
            }
            public void handleOrderList(AliOrderListEntity entity) {
                super.success(entity);
                // View updates are skipped when either bound view field is null.
                if (refreshLayout != null && pageLoading != null) {
                    refreshLayout.a();
                    hideLoading();
                }
                List<AliOrderListEntity.AliOrderInfoBean> list = entity.getList();
                if (list == null) {
                    list = new ArrayList<>();
                }
                if (list.size() > 0) {
                    // Page 1 replaces the rows and any later page appends them; pageNo advances
                    // only when rows arrived, so after an empty page it stays at the page just
                    // tried.
                    if (pageNo == 1) {
                        saleListAdapter.setDataList(list);
                    } else {
                        saleListAdapter.addData(list);
                    }
                    pageNo++;
                } else {
                    // A missing or empty list is reported as code 0, and in that path only a
                    // page-1 request changes the empty view.
                    error(0, entity.getRsp_msg());
                }
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
                if (refreshLayout != null && pageLoading != null) {
                    // Code 0 and other codes differ in the error code given to the empty view and
                    // in the call made on the refresh layout.
                    if (code == 0) {
                        if (pageNo == 1) {
                            pageLoading.setErrorCode(5008, msg);
                        }
                        refreshLayout.a(false);
                    } else {
                        if (pageNo == 1) {
                            pageLoading.setErrorCode(code, msg);
                        }
                        refreshLayout.a();
                    }
                }
            }
        });
        WQPluginUtil.invoke();
    }
    private void showLoading() {
        pageLoading.showLoading();
    }
    private void hideLoading() {
        pageLoading.setVisibility(View.GONE);
    }
}
