package com.scwang.smartrefresh.layout.constant;

/**
 * Replacement of SmartRefreshLayout 1.x (not served here): the states a
 * {@link com.scwang.smartrefresh.layout.SmartRefreshLayout} passes through, shown by its header.
 */
public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, Loading
}
