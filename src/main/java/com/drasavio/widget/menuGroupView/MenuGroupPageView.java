/*
 * Cuts the entries into slices of ten and shows each slice as a MenuGroupView with five to a row,
 * one page of a ViewPager. The pager takes the height of its tallest page, and a PagerDots strip
 * below gets one dot per page and follows the selected page. A listener that is passed in is
 * wrapped for each page, so it hears the place in the whole list and not the place within the
 * page.
 */
package com.drasavio.widget.menuGroupView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.commonlib.widget.PagerDots;
import com.commonlib.widget.ViewsPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu of entries in pages of two rows of five that the user swipes through, with a dot per page below.
 */
public class MenuGroupPageView extends LinearLayout {

    private static final int COLUMNS = 5;
    /**
     * Ten per page: 23 entries make pages 0–9, 10–19 and 20–22, with three dots.
     */
    private static final int PER_PAGE = COLUMNS * 2;

    private final ViewPager viewPager;
    private final PagerDots dots;

    public MenuGroupPageView(Context context) {
        this(context, null);
    }

    public MenuGroupPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        viewPager = new ViewPager(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // The first pass runs the pager's own measuring. Each child is then measured with
                // no height limit, and the pager is measured again at exactly the tallest child's
                // height, so a pager laid out with wrap_content fits its pages.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                int height = 0;
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    height = Math.max(height, child.getMeasuredHeight());
                }
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        };
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        dots = new PagerDots(context);
        addView(dots, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the selected dot in step with the page the user swiped to.
                dots.select(position);
            }
        });
    }

    /** Shows the entries; a tap on one tells the listener its place in this list. */
    public void setMenuDatas(List<MenuGroupBean> list, final MenuGroupView.MenuGroupViewListener listener) {
        List<MenuGroupView> pages = new ArrayList<>();
        for (int start = 0; start < list.size(); start += PER_PAGE) {
            // A copy of start that the listener below can hold, since start itself keeps changing
            // in the loop.
            final int first = start;
            MenuGroupView page = new MenuGroupView(getContext());
            // Math.min keeps the last slice short. A null listener stays null, so the cells open
            // their routes themselves.
            page.setMenuData(list.subList(start, Math.min(list.size(), start + PER_PAGE)), listener == null ? null : new MenuGroupView.MenuGroupViewListener() {
                @Override
                public void onItemClick(int index, MenuGroupBean bean) {
                    // On the second page first is 10, so a tap on the page's fourth entry (index
                    // 3) reports 13.
                    listener.onItemClick(first + index, bean);
                }
            }, COLUMNS);
            pages.add(page);
        }
        // Each call replaces the adapter and so all pages; an empty list gives no pages and no
        // dots.
        viewPager.setAdapter(new ViewsPagerAdapter(pages));
        dots.setCount(pages.size());
    }
}
