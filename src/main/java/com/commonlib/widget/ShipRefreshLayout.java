package com.commonlib.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.commonlib.widget.refresh.ShipRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * The app's pull-to-refresh / load-more layout: a {@link SmartRefreshLayout} with the app's
 * {@link ShipRefreshHeader} unless the layout gives a header of its own.
 */
public class ShipRefreshLayout extends SmartRefreshLayout {

    public ShipRefreshLayout(Context context) {
        super(context);
    }

    public ShipRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Only the children declared in the layout are checked. Any RefreshHeader among them keeps
        // the app's header out.
        boolean hasHeader = false;
        for (int i = 0; i < getChildCount(); i++) {
            hasHeader |= getChildAt(i) instanceof RefreshHeader;
        }
        super.onFinishInflate();
        if (!hasHeader) {
            // The app's header is set only after the library has handled the inflated children.
            setRefreshHeader(new ShipRefreshHeader(getContext()));
        }
    }
}
