package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Replacement of SmartRefreshLayout 1.x (not served here): told of refresh and of load-more.
 */
public interface OnRefreshLoadMoreListener extends OnRefreshListener {

    default void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }

    default void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }

}
