/*
 * Shows a two-column staggered grid of videos for one category, loaded ten at a time through
 * RequestManager.videoList. Refresh, load-more, the empty view's reload and a
 * "video_publish_success" event go through requestPage, which calls requestVideoList without the
 * update flag. A "live_video_list_request" event calls it with the flag set. A successful flagged
 * load, and any failed load, is then reported on the event bus as a
 * "live_video_list_request_result" message. The shared page field is set before each request, and
 * its callback reads it to replace or append rows.
 */
package com.drasavio.ui.live.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlib.base.BasePageFragment;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.entity.live.VideoListEntity;
import com.commonlib.manager.EventBusManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.widget.BaseEmptyView;
import com.commonlib.widget.EmptyView;
import com.commonlib.widget.ShipRefreshLayout;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.eventbusBean.LiveVideoListMsg;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.live.adapter.LiveVideoListAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class LiveVideoListFragment extends BasePageFragment {


    @BindView(R.id.recycler_commodity)
    RecyclerView recycler_commodity;

    @BindView(R.id.go_back_top)
    View go_back_top;

    @BindView(R.id.refreshLayout)
    ShipRefreshLayout refreshLayout;


    @BindView(R.id.pageLoading)
    EmptyView pageLoading;

    List<VideoListEntity.VideoInfoBean> videoList = new ArrayList<>();
    LiveVideoListAdapter adapter;

    /**
     * Buffer reused for findLastVisibleItemPositions, holding one entry per column after each
     * scroll.
     */
    int[] lastPositions = null;


    /**
     * Next page to request; set by requestVideoList and advanced by one after each non-empty
     * response.
     */
    private int page = 1;
    int height = 288;
    String categoryId;

    public LiveVideoListFragment(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    protected void initView(View view) {
        EventBusManager.getInstance().register(this);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                requestPage(page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                requestPage(1);
            }

        });

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With this gap strategy the layout manager may move items between the two columns to
        // close gaps left by uneven item heights.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);

        adapter = new LiveVideoListAdapter(mContext, videoList);//新建并配置Adapter
        recycler_commodity.setLayoutManager(layoutManager);
        recycler_commodity.setAdapter(adapter);
        recycler_commodity.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        // Passing the previous array lets the layout manager fill it again instead
                        // of allocating one on every scroll event.
                        lastPositions = layoutManager.findLastVisibleItemPositions(lastPositions);//得到最后一个item的位置
                        int lastPosition = 0;
                        if (lastPositions != null && lastPositions.length > 0) {
                            // Takes the last column's entry rather than the largest; with
                            // positions {5, 4} the value used is 4.
                            lastPosition = lastPositions[lastPositions.length - 1];
                        }
                        // The button appears once that position is past 2 and hides again at 2 or
                        // below.
                        if (lastPosition > 2) {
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
                recycler_commodity.scrollToPosition(0);
                go_back_top.setVisibility(View.GONE);
                break;

        }
    }


    private void requestPage(int pageNum) {
        // Plain page loads never announce their success on the event bus.
        requestVideoList(pageNum, false);
    }

    private void requestVideoList(int pageNum, boolean isUpdate) {
        // Set before sending because the callback reads page to decide between replacing and
        // appending, and to report which page was loaded.
        page = pageNum;
        RequestManager.videoList(categoryId, page, 10, 1, new SimpleHttpCallback<VideoListEntity>(mContext) {
            @Override
            public void success(VideoListEntity entity) {
                handleResult(entity);
            }

            public void handleResult(VideoListEntity entity) {
                super.success(entity);
                if (refreshLayout != null && pageLoading != null) {
                    refreshLayout.a();
                    hideLoading();
                }
                List<VideoListEntity.VideoInfoBean> data = entity.getList();
                if (data == null) {
                    data = new ArrayList<>();
                }
                // page still equals the requested number here, since the increment comes after the
                // rows are applied.
                boolean isFirstPage = page == 1;
                if (data.size() > 0) {
                    if (isFirstPage) {
                        adapter.setData(data);
                    } else {
                        adapter.addData(data);
                    }
                    // The page posted is the one just loaded, before the increment; e.g. a flagged
                    // request for page 3 posts page 3, then page becomes 4.
                    if (isUpdate) {
                        postVideoListResult(page, true, data);
                    }
                    page++;
                } else {
                    // An empty or null list is routed to error type 0 with the server message.
                    error(0, entity.getRsp_msg());
                }
            }

            @Override
            public void error(int type, String message) {
                super.error(type, message);
                // The failure is posted before the view check, with an empty list, so event
                // listeners still hear of it after the view is gone; it fires whether or not the
                // request was flagged.
                postVideoListResult(page, false, new ArrayList<>());
                if (refreshLayout == null || pageLoading == null) {
                    return;
                }
                // Type 0 is the empty-result case; on page 1 it shows the fixed code 5014, while
                // other types are shown with their own code.
                if (type == 0) {
                    if (page == 1) {
                        pageLoading.setErrorCode(5014, message);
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

    /**
     * Wraps the page number, outcome and rows in a LiveVideoListMsg and posts it under
     * "live_video_list_request_result".
     */
    private void postVideoListResult(int pageNum, boolean isSuccess, List<VideoListEntity.VideoInfoBean> data) {
        LiveVideoListMsg listMsg = new LiveVideoListMsg();
        listMsg.setList(data);
        listMsg.setPageNum(pageNum);
        listMsg.setSuccess(isSuccess);
        EventBusManager.getInstance().post(new EventBusBean("live_video_list_request_result", listMsg));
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
                case "video_publish_success":
                    requestPage(1);
                    break;
                // A bean equal to 1 restarts from page 1; with no bean, or any other value, the
                // request continues from the current page, which is the next one not yet loaded.
                case "live_video_list_request":
                    //更新视频列表
                    if (msgBean.getBean() != null) {
                        // The bean is held as an Object and is unboxed as an Integer for this
                        // comparison.
                        if ((int) msgBean.getBean() == 1) {
                            page = 1;
                        }
                    }
                    requestVideoList(page, true);
                    break;
            }
        }
    }
}
