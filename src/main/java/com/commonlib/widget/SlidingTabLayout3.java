package com.commonlib.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.commonlib.util.ColorUtils;
import com.flyco.tablayout.TwoLineEntity;
import com.flyco.tablayout.TwoLineSlidingTabLayout;

/**
 * The home page's lower tabs: each tab a title over a smaller second line, the chosen one in a colour
 * that the server's config forces; touches can be turned off while the page above still scrolls.
 */
public class SlidingTabLayout3 extends TwoLineSlidingTabLayout {

    private boolean scrollDisabled;

    public SlidingTabLayout3(Context context) {
        super(context, null);
    }

    public SlidingTabLayout3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Binds the pager; tab i shows titles[i] over subTitles[i]. */
    public void setViewPager(ViewPager viewPager, String[] subTitles, String[] titles) {
        // subTitles must be at least as long as titles. A null sub-title shows as an empty line.
        TwoLineEntity[] entities = new TwoLineEntity[titles.length];
        for (int i = 0; i < titles.length; i++) {
            entities[i] = new TwoLineEntity(titles[i], subTitles[i] == null ? "" : subTitles[i]);
        }
        a(viewPager, entities);
    }

    /** The chosen tab's text and indicator colour, as a colour text; a text that names none keeps them. */
    public void setForceColor(String color) {
        // The text and the indicator always take the same colour. A text that names no colour
        // re-applies the current selected colour.
        int value = ColorUtils.parseColorOrDefault(color, getTextSelectColor());
        setTextSelectColor(value);
        setIndicatorColor(value);
    }

    /** With true, the tabs ignore touches. */
    public void setScrollDisabled(boolean disabled) {
        scrollDisabled = disabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While disabled, every touch is taken from the tab children before they see it.
        return scrollDisabled || super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Not consuming the taken touches lets them go back up, so the page above still scrolls.
        // The tabs neither switch nor slide.
        return !scrollDisabled && super.onTouchEvent(event);
    }
}
