/*
 * Shows a paged list of either fans or followed accounts, chosen by isFans, in a pull-to-refresh
 * RecyclerView. Initial setup, pull-to-refresh and the empty view's reload all call loadFansList
 * with page 1, while load-more passes the stored pageIndex, which each non-empty response advances
 * by one. A response either replaces the adapter's rows (page 1) or appends to them, and an empty
 * page is sent into the error path with code 0 to mark the end of data. Every success also posts a
 * "fans_num_success" event with the response's extend value, and a "fans_num_change" event from
 * the bus can trigger a page-1 reload.
 */
package com.drasavio.ui.live.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlib.base.BasePageFragment;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.manager.EventBusManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.widget.BaseEmptyView;
import com.commonlib.widget.EmptyView;
import com.commonlib.widget.ShipRefreshLayout;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.live.LiveFansListEntity;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.live.adapter.LiveFansListAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Built through a constructor with an argument, which it also keeps in the arguments, so that
 * Android can recreate it through the no-argument one.
 */
@SuppressLint("ValidFragment")
public class FansListFragment extends BasePageFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    ShipRefreshLayout refreshLayout;
    @BindView(R.id.pageLoading)
    EmptyView pageLoading;
    @BindView(R.id.go_back_top)
    View go_back_top;


    List<LiveFansListEntity.FansInfoBean> fansList = new ArrayList<>();

    /**
     * Next page to request. loadFansList sets it to the requested page and a non-empty response
     * adds one, so after a successful load it names the page after the last one shown.
     */
    private int pageIndex = 1;
    int itemHeight=288;


    LiveFansListAdapter adapter;
    /**
     * True requests the fans list and false the follow list. It is also handed to the adapter and
     * compared against the flag carried by "fans_num_change" events.
     */
    boolean isFans;

    public FansListFragment() {
    }

    public FansListFragment(boolean isFans) {
        this.isFans=isFans;
        Bundle args = new Bundle();
        // The "isFans" key written here is the one onCreate reads back.
        args.putBoolean("isFans", isFans);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, isFans keeps its field value. With arguments but no "isFans" key,
        // getBoolean yields false, which selects the follow list.
        if (getArguments() != null) {
            isFans = getArguments().getBoolean("isFans");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_live_fans_list;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyInitData() {

    }

    @Override
    protected void initView(View view) {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // A successful load has already moved pageIndex to the next page, so load-more
                // asks for that page, while refresh restarts at 1.
                loadFansList(pageIndex);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadFansList(1);
            }
        });
        // Row layout manager
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        adapter = new LiveFansListAdapter(mContext, fansList,isFans);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The button shows once the first visible row is at position 2 or later, and stays
                // hidden while row 0 or 1 is first.
                if(linearLayoutManager.findFirstVisibleItemPosition()>1){
                    go_back_top.setVisibility(View.VISIBLE);
                }else {
                    go_back_top.setVisibility(View.GONE);
                }
            }
        });


        //设置页面加载视图
        pageLoading.setOnReloadListener(new BaseEmptyView.OnReloadListener() {
            @Override
            public void reload() {//重新加载
                loadFansList(1);
            }
        });


        //显示加载中
        showLoading();


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
        // The first request is sent only after the adapter, layout manager and listeners are in
        // place, so its callback can fill the adapter.
        loadFansList(1);
        WQPluginUtil.invoke();
    }

    //返回顶部
    @OnClick({R.id.go_back_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.go_back_top:
                // Hides the button at once instead of waiting for the scroll listener to react.
                recyclerView.scrollToPosition(0);
                go_back_top.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 加载粉丝/关注列表
     *
     */
    private void loadFansList(int pageIndex) {
        // The callbacks read this field later to choose between replacing and appending rows, so a
        // second call made before the first response arrives overwrites the page the first
        // response is judged by.
        this.pageIndex = pageIndex;
        // Both branches use a page size of 10 and the same handling. They differ only in the
        // endpoint, in where the event is posted, and in the error code given to the empty view
        // for an empty first page (5006 here, 5011 for the follow list).
        if(isFans){
            RequestManager.liveFansList(this.pageIndex, 10, new SimpleHttpCallback<LiveFansListEntity>(mContext) {
                @Override
                public void success(LiveFansListEntity liveFansListEntity) {
                    super.success(liveFansListEntity);

                    // If either bound view is null, the refresh-layout and loading-view calls are
                    // skipped, but the adapter is still updated below.
                    if (refreshLayout != null && pageLoading != null) {
                        refreshLayout.a();

                        hideLoading();
                    }
                    // Posted on every success, including an empty page, and it carries the
                    // response's extend value.
                    EventBusManager.getInstance().post(new EventBusBean("fans_num_success",liveFansListEntity.getExtend()));

                    List<LiveFansListEntity.FansInfoBean> data = liveFansListEntity.getList();
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    if (data.size() > 0) {
                        // Page 1 replaces the rows and later pages append. For example, a refresh
                        // gets 10 rows and pageIndex becomes 2; load-more then requests page 2,
                        // appends its rows and sets pageIndex to 3.
                        if (FansListFragment.this.pageIndex == 1) {
                            adapter.setDataList(data);
                        } else {
                            adapter.addData(data);
                        }
                        FansListFragment.this.pageIndex++;
                    } else {
                        // An empty page goes through the error path as code 0, the end-of-data
                        // case, using the server's message.
                        error(0, liveFansListEntity.getRsp_msg());
                    }

                }

                @Override
                public void error(int code, String msg) {
                    super.error(code, msg);
                    if (refreshLayout == null || pageLoading == null) {
                        return;
                    }
                    // Code 0 means no more data. On page 1 the empty view gets a fixed code, and
                    // on later pages only the refresh layout is called. For example, if pages 1
                    // and 2 are full and page 3 is empty, the 20 rows already shown stay.
                    if (code == 0) { //数据刷完
                        if (FansListFragment.this.pageIndex == 1) {//第1页就没有数据
                            pageLoading.setErrorCode(5006, msg);
                        }
                        refreshLayout.a(false);//数据全部加载完毕
                    } else {//页面加载失败
                        // Any other code is a failed request, and only a failure on page 1 sets
                        // the empty view's error. pageIndex is not advanced, so the next load-more
                        // asks for the same page again.
                        if (FansListFragment.this.pageIndex == 1) {
                            pageLoading.setErrorCode(code, msg);
                        }
                        refreshLayout.a();//失败
                    }
                }
            });
        }else {
            RequestManager.liveFollowList(this.pageIndex, 10, new SimpleHttpCallback<LiveFansListEntity>(mContext) {
                @Override
                public void success(LiveFansListEntity liveFansListEntity) {
                    super.success(liveFansListEntity);

                    if (refreshLayout != null && pageLoading != null) {
                        refreshLayout.a();

                        hideLoading();
                    }

                    List<LiveFansListEntity.FansInfoBean> data = liveFansListEntity.getList();
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    // Posted after the null-list check, unlike the fans branch, but the effect is
                    // the same because that check only replaces null with an empty list.
                    EventBusManager.getInstance().post(new EventBusBean("fans_num_success",liveFansListEntity.getExtend()));
                    if (data.size() > 0) {
                        if (FansListFragment.this.pageIndex == 1) {
                            adapter.setDataList(data);
                        } else {
                            adapter.addData(data);
                        }
                        FansListFragment.this.pageIndex++;
                    } else {
                        error(0, liveFansListEntity.getRsp_msg());
                    }

                }

                @Override
                public void error(int code, String msg) {
                    super.error(code, msg);
                    if (refreshLayout == null || pageLoading == null) {
                        return;
                    }
                    if (code == 0) { //数据刷完
                        if (FansListFragment.this.pageIndex == 1) {//第1页就没有数据
                            pageLoading.setErrorCode(5011, msg);
                        }
                        refreshLayout.a(false);//数据全部加载完毕
                    } else {//页面加载失败
                        if (FansListFragment.this.pageIndex == 1) {
                            pageLoading.setErrorCode(code, msg);
                        }
                        refreshLayout.a();//失败
                    }
                }
            });
        }
        WQPluginUtil.invoke();



    }



    /**
     * 显示页面加载动画
     */
    private void showLoading() {
        pageLoading.onLoading();
    }

    /**
     * 隐藏页面加载动画
     */
    private void hideLoading() {
        pageLoading.setVisibility(View.GONE);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroyView, so bus events reach onEventChange only
        // between view creation and view destruction.
        EventBusManager.getInstance().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusManager.getInstance().unregister(this);
    }

    /**
     * eventbus 事件通知
     *
     * @param event 事件类
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChange(Object event) {
        if (event instanceof EventBusBean) {
            EventBusBean eventBean = (EventBusBean) event;
            switch (eventBean.getType()) {

                case "fans_num_change":
                    // The bean must be a Boolean, because the cast unboxes it: any other type, or
                    // null, throws. A reload happens only when the flag differs from this
                    // fragment's isFans; for example, a fans list (true) reloads when it receives
                    // false.
                    boolean bean = (boolean) eventBean.getBean();
                    if(isFans != bean){
                        loadFansList(1);
                    }
                    break;

            }

        }
    }
}
