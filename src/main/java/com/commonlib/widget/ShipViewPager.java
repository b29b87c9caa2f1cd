package com.commonlib.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping a page can turn off (pages then change only through the tabs), and whose
 * page changes can skip the sliding animation.
 */
public class ShipViewPager extends ViewPager {

    private boolean scrollable = true;
    private boolean smoothScroll = true;

    public ShipViewPager(Context context) {
        super(context);
    }

    public ShipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the user can swipe between pages. */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /** Whether {@link #setCurrentItem(int)} slides to the page. */
    public void setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    @Override
    public void setCurrentItem(int item) {
        // Only this one-argument form follows smoothScroll. setCurrentItem(int, boolean) keeps its
        // own flag.
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When swiping is off, touches are never intercepted, so the pages' own views still get
        // them.
        return scrollable && super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When swiping is off, drags are not handled, so the pages change only in code.
        return scrollable && super.onTouchEvent(event);
    }
}
