package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Replacement of SmartRefreshLayout 1.x (not served here): a header that a refresh layout shows
 * above its content while it is pulled down and while it refreshes.
 */
public interface RefreshHeader {

    /** The view the layout places above its content. */
    View getView();

    /** Called on every move of the header: offset in pixels, percent of the header's height. */
    default void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    /** Called when the layout's state changes (pulling, release to refresh, refreshing, done). */
    default void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
    }
}
