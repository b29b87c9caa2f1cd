/*
 * Gives a ViewPager a set number of placeholder pages, so a tab strip bound to it gets one tab per
 * page while the pages draw nothing.
 */
package com.drasavio.ui.newHomePage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Empty pages, one per tab of a strip that only shows the tabs.
 */
public class EmptyViewPagerAdapter extends PagerAdapter {

    private final Context context;
    private final int count;

    public EmptyViewPagerAdapter(Context context, int count) {
        this.context = context;
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Each page is a fresh empty View. destroyItem removes that same view, and
        // isViewFromObject matches by identity because the view itself is the page key.
        View page = new View(context);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
