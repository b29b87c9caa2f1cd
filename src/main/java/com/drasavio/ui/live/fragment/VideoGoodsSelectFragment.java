/*
 * Lists goods in a single vertical column, ten per page. sourceType picks the endpoint: 1 uses the
 * common library's RequestManager.liveOfficialGoodsList, 3 uses the app's own
 * RequestManager.liveCustomShopGoodsList, and any other value sends no request, so the loading
 * view stays shown. Both branches handle the response the same way. The page field is set before
 * sending, read in the callback to replace or append rows, and advanced after a non-empty page,
 * while empty pages go through error type 0. Refresh, load-more and the empty view's reload all
 * call requestGoods.
 */
package com.drasavio.ui.live.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.commonlib.base.BasePageFragment;
import com.commonlib.entity.live.LiveGoodsTypeListEntity;
import com.commonlib.manager.RequestManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.widget.BaseEmptyView;
import com.commonlib.widget.EmptyView;
import com.commonlib.widget.ShipRefreshLayout;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.ui.live.adapter.VideoGoodsSelectTypeAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class VideoGoodsSelectFragment extends BasePageFragment {


    @BindView(R.id.recycler_commodity)
    RecyclerView recycler_commodity;

    @BindView(R.id.go_back_top)
    View go_back_top;

    @BindView(R.id.refreshLayout)
    ShipRefreshLayout refreshLayout;


    @BindView(R.id.pageLoading)
    EmptyView pageLoading;

    List<LiveGoodsTypeListEntity.GoodsInfoBean> goodsList = new ArrayList<>();
    VideoGoodsSelectTypeAdapter adapter;

    /**
     * Next page to request; set by requestGoods and advanced by one after each non-empty response,
     * so load-more asks for the following page.
     */
    private int page = 1;
    int height = 288;
    /**
     * Only the values 1 and 3 lead to a request in requestGoods.
     */
    int sourceType;

    public VideoGoodsSelectFragment(int sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    protected void initView(View view) {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Uses the page already advanced by the last successful response rather than
                // incrementing here.
                requestGoods(page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                requestGoods(1);
            }

        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        adapter = new VideoGoodsSelectTypeAdapter(mContext, goodsList);//新建并配置Adapter
        recycler_commodity.setLayoutManager(layoutManager);
        recycler_commodity.setAdapter(adapter);
        recycler_commodity.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Index above 1 means the third item or later is at the top of the list,
                        // at which point the back-to-top button is shown.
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
                requestGoods(1);
            }
        });
        // The loading state stays until a response arrives and hideLoading hides the view.
        showLoading();

        recycler_commodity.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        requestGoods(1);//初次加载数据
        WQPluginUtil.invoke();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_goods_select;
    }

    @Override
    protected void initData() {
    }


    @Override
    protected void lazyLoad() {
    }


    private void requestGoods(int pageNum) {
        // Set before sending because both callbacks read page to decide between replacing and
        // appending rows.
        page = pageNum;
        if (sourceType == 1) {
            // The first three arguments are fixed; only the page number and the page size of 10
            // vary between calls.
            RequestManager.liveOfficialGoodsList("", 1, 0, page, 10, new SimpleHttpCallback<LiveGoodsTypeListEntity>(mContext) {
                @Override
                public void success(LiveGoodsTypeListEntity entity) {
                    handleResult(entity);
                }

                public void handleResult(LiveGoodsTypeListEntity entity) {
                    super.success(entity);
                    if (refreshLayout != null && pageLoading != null) {
                        refreshLayout.a();
                        hideLoading();
                    }
                    // A null list is treated as empty and leads to the type 0 error path.
                    List<LiveGoodsTypeListEntity.GoodsInfoBean> data = entity.getList();
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    // page still holds the requested number here, because it is only advanced
                    // after the rows are applied.
                    boolean isFirstPage = page == 1;
                    if (data.size() > 0) {
                        if (isFirstPage) {
                            adapter.setData(data);
                        } else {
                            adapter.addData(data);
                        }
                        page++;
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
                    // Type 0 is the empty-result case; on page 1 it shows the fixed code 5007,
                    // while other types are shown with their own code.
                    if (type == 0) {
                        if (page == 1) {
                            pageLoading.setErrorCode(5007, message);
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
        }  else if (sourceType == 3) {
            // Fully qualified because the imported RequestManager is the common library's class,
            // while this call goes to the app's own manager.
            com.drasavio.manager.RequestManager.liveCustomShopGoodsList("", page, 10, new SimpleHttpCallback<LiveGoodsTypeListEntity>(mContext) {
                @Override
                public void success(LiveGoodsTypeListEntity entity) {
                    handleResult(entity);
                }

                public void handleResult(LiveGoodsTypeListEntity entity) {
                    super.success(entity);
                    if (refreshLayout != null && pageLoading != null) {
                        refreshLayout.a();
                        hideLoading();
                    }
                    List<LiveGoodsTypeListEntity.GoodsInfoBean> data = entity.getList();
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    // Same rule as the official branch: the first page replaces the rows, and
                    // later pages are appended.
                    boolean isFirstPage = page == 1;
                    if (data.size() > 0) {
                        if (isFirstPage) {
                            adapter.setData(data);
                        } else {
                            adapter.addData(data);
                        }
                        page++;
                    } else {
                        error(0, entity.getRsp_msg());
                    }
                }

                @Override
                public void error(int type, String message) {
                    super.error(type, message);
                    if (refreshLayout == null || pageLoading == null) {
                        return;
                    }
                    // The custom shop branch shows the same fixed code 5007 for an empty first
                    // page.
                    if (type == 0) {
                        if (page == 1) {
                            pageLoading.setErrorCode(5007, message);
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
        }
        // Runs after either branch or neither, so it is reached even when sourceType matched no
        // endpoint.
        WQPluginUtil.invoke();
    }

    private void showLoading() {
        pageLoading.showLoading();
    }

    private void hideLoading() {
        pageLoading.setVisibility(View.GONE);
    }

}
