package com.commonlib.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.commonlib.R;

/**
 * A row of dots under paged content, one a page (none for a single page), the shown page's in the app's
 * colour.
 */
public class PagerDots extends LinearLayout {

    public PagerDots(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    /** Shows a dot a page and marks the first. */
    public void setCount(int pages) {
        // Old dots are dropped first, so calling this again never adds to the row.
        removeAllViews();
        int gap = (int) (3 * getResources().getDisplayMetrics().density);
        // With one page or none, no dot is added, and select(0) then changes nothing.
        for (int i = 0; i < pages && pages > 1; i++) {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(gap, gap, gap, gap);
            addView(new ImageView(getContext()), params);
        }
        select(0);
    }

    /**
     * A page outside 0..count-1 leaves every dot unmarked.
     */
    public void select(int page) {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == page ? R.drawable.widget_dot_selected : R.drawable.widget_dot_normal);
        }
    }
}
