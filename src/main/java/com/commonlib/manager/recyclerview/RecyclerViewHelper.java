package com.commonlib.manager.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlib.R;
import com.commonlib.widget.BaseEmptyView;
import com.commonlib.widget.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list over a {@link SmartRefreshLayout} and the {@link RecyclerView} inside it. A page subclasses
 * it anonymously: the constructor builds the header ({@link #getHeaderView()}), the adapter ({@link #getAdapter()}) over
 * {@link #dataList}, an {@link EmptyView} shown while the list is empty, wires item and child clicks and
 * pull-to-refresh / load-more, then loads page 1 through the load hook ({@link #requestData()}). The page's request
 * hands its answer back with {@link #onLoadSuccess(List)} (the page's rows: page 1 replaces the list, later pages add
 * to it; fewer rows than {@link #getPageSize()} means there are no more) or {@link #onLoadError(int, String)} (a failed request).
 * <p>
 * Paging: {@link #getCurrentPage()} is the page that the load hook is to request. Refresh sets it to 1, load-more
 * adds 1 before calling the hook; a failed later page takes the 1 back so that the next load-more asks
 * for the same page again. Pages may set it themselves ({@link #setCurrentPage(int)}) before requesting a page.
 * <p>
 * Each hook comes under each of its names: the helper calls one, whose body hands on to the others,
 * so that a page overriding any one of them is reached.
 */
public class RecyclerViewHelper<T> {

    /** The refresh layout. */
    protected SmartRefreshLayout mRefreshLayout;
    /** The list. */
    protected RecyclerView mRecyclerView;
    /** The rows the adapter shows; the same list under its two names. */
    protected final List<T> mDataList = new ArrayList<>();
    /**
     * The same object as mDataList, so a change made through either name shows in the adapter.
     */
    protected final List<T> dataList = mDataList;

    private BaseQuickAdapter adapter;
    private EmptyView emptyView;
    private int page = 1;

    /** Works on the refresh layout, or on the first refresh layout inside the view, and the list inside it. */
    public RecyclerViewHelper(View view) {
        // May be null; the list then has no pull-to-refresh or load-more, and only the load hook
        // and setCurrentPage move pages.
        mRefreshLayout = view instanceof SmartRefreshLayout ? (SmartRefreshLayout) view : find(view, SmartRefreshLayout.class);
        // The view must hold a RecyclerView, or the next line throws.
        mRecyclerView = find(view, RecyclerView.class);
        // These hooks run inside the constructor, before any field initializers of the subclass,
        // so a hook must not rely on them.
        mRecyclerView.setLayoutManager(getLayoutManager());
        initRecyclerView();
        View header = getHeaderView();
        // getAdapter must return an adapter; the default throws.
        adapter = getAdapter();
        // The adapter must show mDataList itself, because loads change that list and then only
        // call notifyDataSetChanged.
        if (adapter.getData() != mDataList) {
            adapter.setNewData(mDataList);
        }
        if (header != null) {
            addHeaderView(header);
        }
        emptyView = new EmptyView(view.getContext());
        if (getTextColor() != 0) {
            emptyView.setTextColor(getTextColor());
        }
        emptyView.setOnReloadListener(new BaseEmptyView.OnReloadListener() {
            @Override
            public void onReload() {
                // Reload from the empty view starts again from page 1, as a pull-down does.
                refresh();
            }
        });
        adapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View itemView, int position) {
                RecyclerViewHelper.this.onItemClick(quickAdapter, itemView, position);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View childView, int position) {
                RecyclerViewHelper.this.onItemChildClick(quickAdapter, childView, position);
            }
        });
        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter quickAdapter, View childView, int position) {
                return RecyclerViewHelper.this.onItemChildLongClick(quickAdapter, childView, position);
            }
        });
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    refresh();
                }

                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // The page is raised before the hook asks for it; a failure takes it back in
                    // onLoadError.
                    page++;
                    requestData();
                }
            });
            // Only turned off here, so that what the page set on the layout before stays.
            if (!isRefreshEnabled()) {
                mRefreshLayout.setEnableRefresh(false);
            }
            if (!isLoadMoreEnabled()) {
                mRefreshLayout.setEnableLoadMore(false);
            }
        }
        afterInit();
        if (isAutoLoad()) {
            // Set again because a hook above may have changed it through setCurrentPage.
            page = 1;
            requestData();
        }
    }

    /**
     * Depth-first, the view itself first; returns the first match or null.
     */
    private static <V> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void refresh() {
        page = 1;
        requestData();
    }

    // ---- what the page's request hands back ----

    /** The rows of the page just requested: page 1 replaces the list, later pages add to it. */
    public void onLoadSuccess(List<T> list) {
        // Counted from the answer, not the list, so a null answer is an empty page and ends
        // paging.
        int count = list == null ? 0 : list.size();
        // Only page 1 clears; any other number set with setCurrentPage, 0 included, adds to the
        // list.
        if (page == 1) {
            mDataList.clear();
        }
        if (list != null) {
            mDataList.addAll(list);
        }
        adapter.notifyDataSetChanged();
        // The empty view's message is set only when the list is empty after the load.
        if (mDataList.isEmpty()) {
            EmptyDataBean bean = getEmptyDataBean();
            emptyView.setErrorCode(bean.code, bean.msg);
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.a(count >= getPageSize());
        }
    }

    public void onSuccess(List<T> list) {
        onLoadSuccess(list);
    }

    public void addData(List<T> list) {
        onLoadSuccess(list);
    }

    public void loadSuccess(List<T> list) {
        onLoadSuccess(list);
    }

    public void handleSuccess(List<T> list) {
        onLoadSuccess(list);
    }

    /** The request failed: page 1 shows the error in the empty view, a later page is asked for again next time. */
    public void onLoadError(int code, String msg) {
        // A failed later page takes the step back, so the next load-more asks for it again.
        if (page > 1) {
            page--;
        } else if (mDataList.isEmpty()) {
            emptyView.setErrorCode(code, msg);
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.a();
        }
    }

    public void onError(int code, String msg) {
        onLoadError(code, msg);
    }

    public void showError(int code, String msg) {
        onLoadError(code, msg);
    }

    public void loadError(int code, String msg) {
        onLoadError(code, msg);
    }

    public void loadFailure(int code, String msg) {
        onLoadError(code, msg);
    }

    public void handleError(int code, String msg) {
        onLoadError(code, msg);
    }

    // ---- paging ----

    /** The page that the load hook is to request (from 1). */
    public int getCurrentPage() {
        return page;
    }

    public int getPageIndex() {
        return getCurrentPage();
    }

    public int getPageNum() {
        return getCurrentPage();
    }

    /** Sets the page that the next request is for; 1 makes its answer replace the list. */
    public void setCurrentPage(int pageNum) {
        // There is no range check; the next success then clears or adds depending on whether this
        // is 1.
        page = pageNum;
    }

    public void setPageIndex(int pageNum) {
        setCurrentPage(pageNum);
    }

    public void setPageNum(int pageNum) {
        setCurrentPage(pageNum);
    }

    public void setPage(int pageNum) {
        setCurrentPage(pageNum);
    }

    /** The adapter the constructor built. */
    public BaseQuickAdapter getListAdapter() {
        return adapter;
    }

    public int getDataSize() {
        return mDataList.size();
    }

    /** Shows the layout (such as a "no more" line) below the rows, in place of the one shown before. */
    public void setFooterView(int layoutRes) {
        // Only one footer is kept: a second call replaces the first.
        adapter.removeAllFooterView();
        adapter.addFooterView(inflateView(layoutRes));
    }

    /** Inflates a layout for the list, such as the header. */
    protected View inflateView(int layoutRes) {
        return LayoutInflater.from(mRecyclerView.getContext()).inflate(layoutRes, mRecyclerView, false);
    }

    protected BaseQuickAdapter getAdapter() {
        return createAdapter();
    }

    protected BaseQuickAdapter createAdapter() {
        // Each page must override getAdapter or this method, or the constructor fails here.
        throw new IllegalStateException("A list helper needs an adapter");
    }

    protected View getHeaderView() {
        return getHeadView();
    }

    protected View getHeadView() {
        return null;
    }

    /** Puts the header above the rows. */
    protected void addHeaderView(View headerView) {
        adapter.addHeaderView(headerView);
    }

    protected EmptyDataBean getEmptyDataBean() {
        // Shown when a load leaves the list empty; override to change the code or the message.
        return new EmptyDataBean(5000, mRecyclerView.getContext().getString(R.string.widget_empty_default));
    }

    protected void requestData() {
        getData();
    }

    protected void getData() {
        loadData();
    }

    protected void loadData() {
    }

    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        onAdapterItemClick(adapter, view, position);
    }

    protected void onAdapterItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /** A child view that the adapter's holder registered for long presses was long-pressed; true consumes it. */
    protected boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mRecyclerView.getContext());
    }

    protected void initRecyclerView() {
    }

    protected void afterInit() {
    }

    /** Rows per page: an answer with fewer rows is the last page. */
    protected int getPageSize() {
        // With 10 rows per page, an answer of 9 rows or fewer is treated as the last.
        return 10;
    }

    /** Whether the list loads more as it is pulled up or scrolled to its end. */
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    /** Whether pulling the list down reloads it. */
    protected boolean isRefreshEnabled() {
        return true;
    }

    /** Whether the constructor loads page 1. */
    protected boolean isAutoLoad() {
        return true;
    }

    /** The colour of the empty view's message; 0 keeps its own. */
    protected int getTextColor() {
        return 0;
    }

    /** The code and message that the empty view shows while the list is empty (see {@link EmptyView}). */
    public static class EmptyDataBean {
        private final int code;
        private final String msg;

        public EmptyDataBean(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }
}
