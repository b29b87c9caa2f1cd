package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Replacement of the FlycoTabLayout classes that the served io.github.h07000223:flycoTabLayout lacks: the served SlidingTabLayout whose titles the app scales while the pager scrolls
 * (com.drasavio.util.ScaleTabHelper), with the short-named setters its pages call.
 */
public class ScaleSlidingTabLayout extends SlidingTabLayout {

    public ScaleSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Same as setViewPager(viewPager, titles). */
    public void a(ViewPager viewPager, String[] titles) {
        setViewPager(viewPager, titles);
    }

    /** The indicator's colours from start to end; the served layout draws it in one colour, the start one. */
    public void a(int startColor, int endColor) {
        setIndicatorColor(startColor);
    }

    /** Whether the selected tab's title is bold. */
    public void setmTextSelectBold(boolean bold) {
        setTextBold(bold ? 1 : 0);
    }
}
