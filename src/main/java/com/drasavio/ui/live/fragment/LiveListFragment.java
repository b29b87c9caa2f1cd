/*
 * Shows a paged two-column grid of live rooms for one category, fetched ten rows at a time through
 * RequestManager.liveRoomList. Pull-to-refresh, load-more, the empty view's reload button and a
 * refresh message on the event bus all end in requestPage. requestPage stores the page number in
 * the shared page field before sending. Its callback reads that field to choose between replacing
 * and appending rows, then advances it and keeps the server's require id, so the next load-more
 * continues the same sequence. The event-bus registration made in initView is undone in
 * onDestroyView.
 */
package com.drasavio.ui.live.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlib.base.BasePageFragment;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.entity.live.LiveListEntity;
import com.commonlib.manager.EventBusManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.widget.BaseEmptyView;
import com.commonlib.widget.EmptyView;
import com.commonlib.widget.ShipRefreshLayout;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.live.adapter.LiveListAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lint's fragment-constructor check is silenced because the category id is passed through a
 * constructor with a parameter.
 */
@SuppressLint("ValidFragment")
public class LiveListFragment extends BasePageFragment {


    @BindView(R.id.recycler_commodity)
    RecyclerView recycler_commodity;

    @BindView(R.id.go_back_top)
    View go_back_top;

    @BindView(R.id.refreshLayout)
    ShipRefreshLayout refreshLayout;


    @BindView(R.id.pageLoading)
    EmptyView pageLoading;

    List<LiveListEntity.LiveInfoBean> liveInfoList = new ArrayList<>();
    GridLayoutManager layoutManager;
    LiveListAdapter adapter;

    /**
     * Cursor returned with each non-empty page and sent back on the next request; reset to empty
     * whenever page 1 is requested.
     */
    String requireId = "";

    /**
     * Next page to ask for, advanced by one after each non-empty response; e.g. once page 1
     * returns rows it becomes 2, and onLoadMore then calls requestPage(2).
     */
    private int page = 1;
    int height = 288;
    String categoryId;

    public LiveListFragment(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    protected void initView(View view) {
        // Paired with the unregister in onDestroyView, so refresh events only reach the fragment
        // while its view exists.
        EventBusManager.getInstance().register(this);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Does not increment here; relies on the page already advanced by the last
                // successful response.
                requestPage(page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                requestPage(1);
            }

        });

        layoutManager = new GridLayoutManager(mContext, 2);
        adapter = new LiveListAdapter(mContext, liveInfoList);//新建并配置Adapter
        recycler_commodity.setLayoutManager(layoutManager);
        recycler_commodity.setAdapter(adapter);
        recycler_commodity.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Index above 1 means the third item or later is at the top, which with
                        // two columns puts the first row off screen.
                        if (layoutManager.findFirstVisibleItemPosition() > 1) {
                            go_back_top.setVisibility(View.VISIBLE);
                        } else {
                            go_back_top.setVisibility(View.GONE);
                        }
                    }
                }
        );

        pageLoading.setOnReloadListener(new BaseEmptyView.OnReloadListener() {
            @Override
            public void onReload() {
                requestPage(1);
            }
        });
        // The loading state stays until a response arrives and hideLoading hides the whole view.
        showLoading();

        recycler_commodity.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        requestPage(1);//初次加载数据
        WQPluginUtil.invoke();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_list;
    }

    @Override
    protected void initData() {
    }


    @Override
    protected void lazyLoad() {
    }


    @OnClick({R.id.go_back_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.go_back_top:
                // Hides the button at once instead of waiting for the next scroll callback to do
                // it.
                recycler_commodity.scrollToPosition(0);
                go_back_top.setVisibility(View.GONE);
                break;

        }
    }


    private void requestPage(int pageNum) {
        // A request for page 1 starts a new sequence, so the cursor from the earlier pages must
        // not be sent with it.
        if (pageNum == 1) {
            requireId = "";
        }
        page = pageNum;

        RequestManager.liveRoomList(categoryId, page, 10,requireId, new SimpleHttpCallback<LiveListEntity>(mContext) {
            @Override
            public void success(LiveListEntity entity) {
                handleResult(entity);
            }

            public void handleResult(LiveListEntity entity) {
                super.success(entity);
                // Only touches the refresh layout and loading view while both are still bound.
                if (refreshLayout != null && pageLoading != null) {
                    refreshLayout.a();
                    hideLoading();
                }
                // A null list is treated as empty, which leads to the type 0 error path below.
                List<LiveListEntity.LiveInfoBean> data = entity.getList();
                if (data == null) {
                    data = new ArrayList<>();
                }
                // page still holds the number this request was sent with, because it is only
                // advanced after the rows are applied.
                boolean isFirstPage = page == 1;
                if (data.size() > 0) {
                    if (isFirstPage) {
                        adapter.setData(data);
                    } else {
                        adapter.addData(data);
                    }
                    page++;
                    requireId = entity.getRequire_id();
                } else {
                    // An empty page is reported as error type 0 with the server message.
                    error(0, entity.getRsp_msg());
                }
            }

            @Override
            public void error(int type, String message) {
                super.error(type, message);
                if (refreshLayout == null || pageLoading == null) {
                    return;
                }
                // Type 0 is the empty-result case raised in handleResult; on page 1 it shows the
                // fixed code 5012 with the message, while other types are shown with their own
                // code.
                if (type == 0) {
                    if (page == 1) {
                        pageLoading.setErrorCode(5012, message);
                    }
                    refreshLayout.a(false);
                } else {
                    if (page == 1) {
                        pageLoading.setErrorCode(type, message);
                    }
                    refreshLayout.a();
                }
            }
        });
        WQPluginUtil.invoke();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusManager.getInstance().unregister(this);
    }

    private void showLoading() {
        pageLoading.showLoading();
    }

    private void hideLoading() {
        pageLoading.setVisibility(View.GONE);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChange(Object eventBusBean) {
        if (eventBusBean == null) {
            return;
        }
        if (eventBusBean instanceof EventBusBean) {
            EventBusBean msgBean = (EventBusBean) eventBusBean;
            String type = msgBean.getType();
            switch (type) {
                case "live_room_list_need_refresh":
                    requestPage(1);
                    break;

            }
        }
    }
}
