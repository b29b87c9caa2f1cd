package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Replacement of SmartRefreshLayout 1.x (not served here): told of refresh and of load-more. The
 * app's pages override either {@code b} / {@code a} or {@code onRefresh} / {@code onLoadMore};
 * the layout calls the long names, which hand on to the short ones.
 */
public interface OnRefreshLoadMoreListener extends OnRefreshListener {

    /** Load-more under its short name. */
    default void a(@NonNull RefreshLayout refreshLayout) {
    }

    /** Refresh under its short name. */
    default void b(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    default void onRefresh(@NonNull RefreshLayout refreshLayout) {
        b(refreshLayout);
    }

    default void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        a(refreshLayout);
    }
}
