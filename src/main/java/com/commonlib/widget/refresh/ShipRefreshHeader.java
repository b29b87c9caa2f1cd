/*
 * Builds the pull-to-refresh header for the SmartRefresh layout from a hidden spinner above one
 * line of text. The layout reports each state change, and the header then swaps the text and shows
 * or hides the spinner. The plain and XML constructors both fall back to grey text, and only the
 * third constructor takes another colour.
 */
package com.commonlib.widget.refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.commonlib.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * The app's pull-to-refresh header: a line telling what releasing does, in the colour a page gives (grey
 * by default, white over a coloured header), with a spinner while the page refreshes.
 */
public class ShipRefreshHeader extends LinearLayout implements RefreshHeader {

    /**
     * Visible only in the Refreshing state. It is square, with each side twice the padding.
     */
    private final ProgressBar progressBar;
    protected final TextView stateView;

    public ShipRefreshHeader(Context context) {
        this(context, Color.parseColor("#999999"));
    }

    public ShipRefreshHeader(Context context, AttributeSet attrs) {
        this(context, Color.parseColor("#999999"));
    }

    /**
     * The whole view tree is built here, so both child views exist before the layout reports any
     * state.
     */
    public ShipRefreshHeader(Context context, int textColor) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 16dp turned into pixels and cut to an int: on a 3x screen this gives 48px, so the
        // spinner is 96px square.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(padding * 2, padding * 2));
        stateView = new TextView(context);
        stateView.setTextColor(textColor);
        stateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // The pull-down text is the starting text, and it is also the text for every state the
        // switch below does not name.
        stateView.setText(R.string.smartrefresh_pull_down);
        addView(stateView);
    }

    @Override
    public View getView() {
        // The header is its own view, so the layout adds this LinearLayout directly.
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        // Visibility is set again on every change, so moving from Refreshing to any other state
        // hides the spinner.
        progressBar.setVisibility(newState == RefreshState.Refreshing ? VISIBLE : GONE);
        if (newState == RefreshState.ReleaseToRefresh) {
            stateView.setText(R.string.smartrefresh_release);
        } else if (newState == RefreshState.Refreshing) {
            stateView.setText(R.string.smartrefresh_refreshing);
        } else {
            // Every other state, such as None or PullDownToRefresh, shows the pull-down text
            // again.
            stateView.setText(R.string.smartrefresh_pull_down);
        }
    }
}
