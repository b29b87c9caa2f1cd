/*
 * Extends the app's refresh header by appending one extra text view with the app's name. Every
 * constructor adds it after the parent constructor has run, so the parent's state text already
 * exists and its colour can be copied.
 */
package com.commonlib.widget.common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.commonlib.util.CommonUtils;
import com.commonlib.widget.refresh.ShipRefreshHeader;

/**
 * The home page's pull-to-refresh header: the app's header with the app's name on a second line.
 */
public class ShipHomeRefreshHeader extends ShipRefreshHeader {

    public ShipHomeRefreshHeader(Context context) {
        super(context);
        addAppName();
    }

    public ShipHomeRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        addAppName();
    }

    public ShipHomeRefreshHeader(Context context, int textColor) {
        super(context, textColor);
        addAppName();
    }

    private void addAppName() {
        TextView nameView = new TextView(getContext());
        // The colour is read once here, so the name keeps the colour the state text had at
        // construction.
        nameView.setTextColor(stateView.getCurrentTextColor());
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        nameView.setText(CommonUtils.getAppName(getContext()));
        addView(nameView);
    }
}
