/*
 * Shows the after-sale list in a pull-to-refresh RecyclerView and keeps it current. initView
 * registers the fragment on the event bus, wires refresh, load-more and the empty view's reload to
 * loadPage, and requests page 1. loadPage stores the page in pageNo and tags the request with a
 * new loadSeq value. Its callback drops any response whose tag is no longer the latest; otherwise
 * it replaces (page 1) or appends rows and advances pageNo. Order-change events restart the list
 * at page 1, and onDestroy removes the bus registration made in initView.
 */
package com.drasavio.ui.liveOrder.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.commonlib.base.BasePageFragment;
import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.manager.EventBusManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.widget.BaseEmptyView;
import com.commonlib.widget.EmptyView;
import com.commonlib.widget.ShipRefreshLayout;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.NewAfterSaleEntity;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.liveOrder.newRefund.NewAfterSaleListAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewAfterSaleFragment extends BasePageFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.go_back_top)
    View go_back_top;
    @BindView(R.id.pageLoading)
    EmptyView pageLoading;
    @BindView(R.id.refresh)
    ShipRefreshLayout refreshLayout;
    private NewAfterSaleListAdapter saleListAdapter;
    /**
     * Page the next load-more asks for: loadPage stores the requested page here and a non-empty
     * response adds one.
     */
    private int pageNo = 1;
    /**
     * Incremented by each load call; only the response of the latest request is applied.
     */
    private int loadSeq = 0;
    /**
     * The list given to the adapter when it is built; later pages reach the adapter through
     * setDataList and addData.
     */
    private List<NewAfterSaleEntity.ListBean> saleList = new ArrayList<>();
    int pageSize = 288;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_new_after_sale;
    }

    @Override
    protected void initView(View view) {
        // Paired with the unregister in onDestroy, so the bus stops delivering events to this
        // fragment once it is destroyed.
        EventBusManager.getInstance().register(this);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more reuses pageNo, which points past the last page that returned rows;
                // refresh and reload restart at 1.
                loadPage(pageNo);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadPage(1);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        saleListAdapter = new NewAfterSaleListAdapter(mContext, saleList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(saleListAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positions are zero-based, so the back-to-top view shows once position 2, the
                // third row, or a later one is first visible.
                if (layoutManager.findFirstVisibleItemPosition() > 1) {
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
        showLoading();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        loadPage(1);
        WQPluginUtil.invoke();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyInitData() {
        WQPluginUtil.invoke();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChange(Object event) {
        if (event instanceof EventBusBean) {
            EventBusBean eventEntity = (EventBusBean) event;
            String eventType = eventEntity.getType();
            switch (eventType) {
                case "order_has_change":
                case "order_has_pay_result":
                    loadPage(1);
                    break;
            }
        }
    }

    private void loadPage(int page) {
        pageNo = page;
        // Each call takes a new tag, and its callbacks compare that tag with the latest one.
        // Example: a load-more sends tag 2, then a refresh sends tag 3 before tag 2 answers. The
        // tag 2 response returns early, so its rows are neither appended nor used to advance
        // pageNo.
        final int seq = ++loadSeq;
        // Each request asks for 10 rows of the page held in pageNo.
        RequestManager.getAfterSale(pageNo, 10, new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity entity) {
                NewAfterSaleEntity entity1 = (NewAfterSaleEntity) entity;
                handleSaleList(entity1);
            }
            public void handleSaleList(NewAfterSaleEntity entity) {
                // The base callback's success runs before the staleness check, so it also runs for
                // dropped responses.
                super.success(entity);
                if (seq != loadSeq) {
                    return;
                }
                if (refreshLayout != null && pageLoading != null) {
                    refreshLayout.a();
                    hideLoading();
                }
                List<NewAfterSaleEntity.ListBean> list = entity.getList();
                if (list == null) {
                    list = new ArrayList<>();
                }
                if (list.size() > 0) {
                    // Page 1 replaces the rows and any later page appends them; pageNo advances
                    // only when rows arrived.
                    if (pageNo == 1) {
                        saleListAdapter.setDataList(list);
                    } else {
                        saleListAdapter.addData(list);
                    }
                    pageNo++;
                } else {
                    // A missing or empty list is reported as code 0; error repeats the tag check
                    // before touching the views.
                    error(0, entity.getRsp_msg());
                }
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
                if (seq != loadSeq) {
                    return;
                }
                if (refreshLayout != null && pageLoading != null) {
                    // Code 0 and other codes differ in the error code given to the empty view and
                    // in the call made on the refresh layout; in both cases only a page-1 request
                    // changes the empty view.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    private void showLoading() {
        pageLoading.showLoading();
    }

    private void hideLoading() {
        pageLoading.setVisibility(View.GONE);
    }

}
