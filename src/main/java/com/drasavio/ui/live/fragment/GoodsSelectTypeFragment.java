/*
 * Shows a paged, searchable list of goods from one source, chosen by sourceType: 1 for official
 * goods, 3 for custom shop goods and 4 for collected goods, while any other value sends no
 * request. Initial setup, refresh, reload and search request page 1, and load-more requests the
 * stored pageIndex. Each non-empty response replaces (page 1) or appends to the adapter's rows and
 * then advances pageIndex, while an empty page goes to the error path as code 0 to mark the end of
 * data. Selection changes in the adapter are forwarded, tagged with sourceType, to the hosting
 * LiveGoodsSelectActivity. The collect list also reloads when lazyInitData runs after a shared
 * change flag was set.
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

import com.CommonConstant;
import com.commonlib.base.BasePageFragment;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.entity.live.LiveGoodsTypeListEntity;
import com.commonlib.manager.RequestManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.widget.BaseEmptyView;
import com.commonlib.widget.EmptyView;
import com.commonlib.widget.ShipRefreshLayout;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.ui.live.LiveGoodsSelectActivity;
import com.drasavio.ui.live.adapter.LiveGoodsSelectTypeAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Built with a source type and a select mode through a constructor with arguments, which it also
 * keeps in the arguments, so that Android can recreate it through the no-argument one.
 */
@SuppressLint("ValidFragment")
public class GoodsSelectTypeFragment extends BasePageFragment {
    @BindView(R.id.recycler_commodity)
    RecyclerView recycler_commodity;
    @BindView(R.id.refreshLayout)
    ShipRefreshLayout refreshLayout;
    @BindView(R.id.pageLoading)
    EmptyView pageLoading;
    @BindView(R.id.go_back_top)
    View go_back_top;


    List<LiveGoodsTypeListEntity.GoodsInfoBean> goodsList = new ArrayList<>();

    /**
     * Search text set by search(). Only the official-goods request sends it; the custom shop
     * request sends an empty string and the collect request takes no keyword.
     */
    String keyword = "";
    /**
     * Next page to request. loadGoodsList sets it, and a non-empty response adds one, so load-more
     * asks for the page after the last one shown.
     */
    private int pageIndex = 1;
    int itemHeight=288;


    LiveGoodsSelectTypeAdapter adapter;

    int sourceType;//1 官方商品 3 店铺商品 4 收藏商品
    /**
     * Handed to the adapter together with sourceType and not read anywhere else in this class.
     */
    int selectMode;

    public GoodsSelectTypeFragment() {
    }

    public GoodsSelectTypeFragment(int sourceType,int selectMode) {

        this.sourceType=sourceType;
        this.selectMode=selectMode;
        Bundle args = new Bundle();
        // These "sourceType" and "selectMode" keys are the ones onCreate reads back.
        args.putInt("sourceType", sourceType);
        args.putInt("selectMode", selectMode);
        setArguments(args);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key makes getInt return 0, a sourceType for which loadGoodsList sends no
        // request.
        if (getArguments() != null) {
            sourceType = getArguments().getInt("sourceType");
            selectMode = getArguments().getInt("selectMode");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_live_goods_select_type;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more uses the already advanced pageIndex, and refresh restarts at page 1.
                loadGoodsList(pageIndex);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadGoodsList(1);
            }
        });
        // Row layout manager
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        adapter = new LiveGoodsSelectTypeAdapter(mContext, goodsList);
        // Set before the adapter receives any rows, so the source and mode are in place when the
        // first page arrives.
        adapter.setTypeAndMode(sourceType,selectMode);
        recycler_commodity.setLayoutManager(linearLayoutManager);
        recycler_commodity.setAdapter(adapter);
        recycler_commodity.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The back-to-top button shows once the first visible row is at position 2 or
                // later.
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
                loadGoodsList(1);
            }
        });


        //显示加载中
        showLoading();


        recycler_commodity.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
        // The first page is requested only after the adapter is attached, so its callback can fill
        // it.
        loadGoodsList(1);

        // The cast requires the host activity to be a LiveGoodsSelectActivity. Passing sourceType
        // tells the activity which source list the selection came from.
        adapter.setOnSelectedChangeListener(new LiveGoodsSelectTypeAdapter.OnSelectedChangeListener() {
            @Override
            public void onSelectedChange(List<LiveGoodsTypeListEntity.GoodsInfoBean> selectBeans) {
                LiveGoodsSelectActivity liveGoodsSelectActivityctivity=(LiveGoodsSelectActivity)getActivity();
                liveGoodsSelectActivityctivity.updateSelectedGoods(sourceType,selectBeans);
            }
        });
        WQPluginUtil.invoke();
    }

    @Override
    protected void lazyInitData() {
        // Only the collect list checks the shared CommonConstant.collectGoodsChanged flag. The
        // flag is cleared before reloading, so one change causes a single page-1 reload, taken by
        // whichever collect fragment reaches this point first.
        if(sourceType==4){
            if(CommonConstant.collectGoodsChanged){//收藏有更新
                CommonConstant.collectGoodsChanged=false;
                loadGoodsList(1);
            }
        }
        WQPluginUtil.invoke();
    }

    //搜索
    public void search(String p_search) {
        // Restarts at page 1 with the new keyword. For sourceType 3 and 4 this reloads the same
        // list, since their requests do not send the keyword.
        keyword=p_search;
        loadGoodsList(1);

    }

    //返回顶部
    @OnClick({R.id.go_back_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.go_back_top:
                // Hides the button at once rather than waiting for the scroll listener.
                recycler_commodity.scrollToPosition(0);
                go_back_top.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 加载商品列表
     *
     */
    private void loadGoodsList(int pageIndex) {
        // The callbacks read this field later to choose between replacing and appending, so a call
        // made before an earlier response arrives changes how that response is applied.
        this.pageIndex = pageIndex;
        if (sourceType==1) {
            // Sends the keyword, the fixed values 0 and 1, the page and a page size of 10.
            RequestManager.liveOfficialGoodsList(keyword, 0, 1, this.pageIndex, 10, new SimpleHttpCallback<LiveGoodsTypeListEntity>(mContext) {
                @Override
                public void success(LiveGoodsTypeListEntity liveGoodsTypeListEntity) {
                    super.success(liveGoodsTypeListEntity);

                    // If either bound view is null, the refresh-layout and loading-view calls are
                    // skipped, but the adapter is still updated below.
                    if (refreshLayout != null && pageLoading != null) {
                        refreshLayout.a();

                        hideLoading();
                    }

                    List<LiveGoodsTypeListEntity.GoodsInfoBean> data = liveGoodsTypeListEntity.getList();
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    if (data.size() > 0) {
                        // Page 1 replaces the rows and later pages append. For example, a search
                        // loads 10 rows and sets pageIndex to 2, so the next load-more requests
                        // page 2 and appends.
                        if (GoodsSelectTypeFragment.this.pageIndex == 1) {
                            adapter.setDataList(data);
                        } else {
                            adapter.addData(data);
                        }
                        GoodsSelectTypeFragment.this.pageIndex++;
                    } else {
                        // An empty page is handled as error code 0, the end-of-data case, using
                        // the server's message.
                        error(0, liveGoodsTypeListEntity.getRsp_msg());
                    }

                }

                @Override
                public void error(int code, String msg) {
                    super.error(code, msg);
                    if (refreshLayout == null || pageLoading == null) {
                        return;
                    }
                    // Code 0 means no more data. Only an empty first page sets the empty view,
                    // here to 5007; later pages just call the refresh layout.
                    if (code == 0) { //数据刷完
                        if (GoodsSelectTypeFragment.this.pageIndex == 1) {//第1页就没有数据
                            pageLoading.setErrorCode(5007, msg);
                        }
                        refreshLayout.a(false);//数据全部加载完毕
                    } else {//页面加载失败
                        // Only this branch clears the adapter when page 1 fails, so a failed
                        // refresh or search shows no earlier rows. The collect and shop branches
                        // keep their existing rows on the same failure.
                        if (GoodsSelectTypeFragment.this.pageIndex == 1) {
                            adapter.clearData();
                            pageLoading.setErrorCode(code, msg);
                        }
                        refreshLayout.a();//失败
                    }
                }
            });
        } else if (sourceType==4) {
            RequestManager.liveCollectGoodsList(this.pageIndex,  10, new SimpleHttpCallback<LiveGoodsTypeListEntity>(mContext) {
                @Override
                public void success(LiveGoodsTypeListEntity liveGoodsTypeListEntity) {
                    super.success(liveGoodsTypeListEntity);

                    if (refreshLayout != null && pageLoading != null) {
                        refreshLayout.a();

                        hideLoading();
                    }

                    List<LiveGoodsTypeListEntity.GoodsInfoBean> data = liveGoodsTypeListEntity.getList();
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    if (data.size() > 0) {
                        if (GoodsSelectTypeFragment.this.pageIndex == 1) {
                            adapter.setDataList(data);
                        } else {
                            adapter.addData(data);
                        }
                        GoodsSelectTypeFragment.this.pageIndex++;
                    } else {
                        error(0, liveGoodsTypeListEntity.getRsp_msg());
                    }

                }

                @Override
                public void error(int code, String msg) {
                    super.error(code, msg);
                    if (refreshLayout == null || pageLoading == null) {
                        return;
                    }
                    if (code == 0) { //数据刷完
                        if (GoodsSelectTypeFragment.this.pageIndex == 1) {//第1页就没有数据
                            // The collect list gives the empty view its own code, 5003, while the
                            // official and shop lists both use 5007.
                            pageLoading.setErrorCode(5003, msg);
                        }
                        refreshLayout.a(false);//数据全部加载完毕
                    } else {//页面加载失败
                        if (GoodsSelectTypeFragment.this.pageIndex == 1) {
                            pageLoading.setErrorCode(code, msg);
                        }
                        refreshLayout.a();//失败
                    }
                }
            });
        } else if (sourceType==3) {//自定义店铺商品
            // Uses the drasavio RequestManager, not the commonlib one imported for the other two
            // sources, and always sends an empty search string.
            com.drasavio.manager.RequestManager.liveCustomShopGoodsList("", this.pageIndex, 10, new SimpleHttpCallback<LiveGoodsTypeListEntity>(mContext) {
                @Override
                public void success(LiveGoodsTypeListEntity liveGoodsTypeListEntity) {
                    super.success(liveGoodsTypeListEntity);

                    if (refreshLayout != null && pageLoading != null) {
                        refreshLayout.a();

                        hideLoading();
                    }

                    List<LiveGoodsTypeListEntity.GoodsInfoBean> data = liveGoodsTypeListEntity.getList();
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    if (data.size() > 0) {
                        if (GoodsSelectTypeFragment.this.pageIndex == 1) {
                            adapter.setDataList(data);
                        } else {
                            adapter.addData(data);
                        }
                        GoodsSelectTypeFragment.this.pageIndex++;
                    } else {
                        error(0, liveGoodsTypeListEntity.getRsp_msg());
                    }

                }

                @Override
                public void error(int code, String msg) {
                    super.error(code, msg);
                    if (refreshLayout == null || pageLoading == null) {
                        return;
                    }
                    if (code == 0) { //数据刷完
                        if (GoodsSelectTypeFragment.this.pageIndex == 1) {//第1页就没有数据
                            pageLoading.setErrorCode(5007, msg);
                        }
                        refreshLayout.a(false);//数据全部加载完毕
                    } else {//页面加载失败
                        // A failure keeps pageIndex unchanged, so the next load-more asks for the
                        // same page again.
                        if (GoodsSelectTypeFragment.this.pageIndex == 1) {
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

                // Both login events are matched, but nothing is done for either.
                case "login_out":
                case "login":
                    break;



            }

        }
    }




}
