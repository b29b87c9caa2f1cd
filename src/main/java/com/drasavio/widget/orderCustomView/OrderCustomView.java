/*
 * Rebuilds the order menu from an order config: for each route in its list, a white padded
 * TextView shows the route's name and opens that route through PageManager when tapped. Rows are
 * stacked vertically with a one-pixel gap between them.
 */
package com.drasavio.widget.orderCustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.commonlib.entity.common.RouteInfoBean;
import com.drasavio.R;
import com.drasavio.entity.OrderConfigEntity;
import com.drasavio.manager.PageManager;

/**
 * The order menu: one row per entry of the order config, a tap opening the entry's order list by its route.
 */
public class OrderCustomView extends LinearLayout {

    public OrderCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(OrderConfigEntity config) {
        removeAllViews();
        // A config with no list leaves the view empty; the config itself must not be null.
        if (config.getList() == null) {
            return;
        }
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (final RouteInfoBean route : config.getList()) {
            TextView row = new TextView(getContext());
            row.setPadding(padding, padding, padding, padding);
            row.setTextColor(ContextCompat.getColor(getContext(), R.color.text_black));
            row.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            row.setText(route.getName());
            row.setOnClickListener(v -> PageManager.openRoutePage(getContext(), route));
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // One pixel and not one dp, so a thin line of whatever lies behind shows between the
            // white rows.
            params.topMargin = 1;
            addView(row, params);
        }
    }
}
