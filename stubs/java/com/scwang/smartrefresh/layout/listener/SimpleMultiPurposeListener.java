package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/** Replacement of SmartRefreshLayout 1.x (not served here): told of every move of the header. */
public class SimpleMultiPurposeListener {

    /** The header moved: offset and heights in pixels, percent of the header's height. */
    public void onHeaderMoving(@NonNull RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
    }
}
