package com.drasavio.util;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.ScaleSlidingTabLayout;

/**
 * Grows the selected tab's title of a tab layout and shrinks the others while its pager is
 * swiped: the two titles beside the swipe change size in step with it.
 */
public class ScaleTabHelper implements ViewPager.OnPageChangeListener {

    private final ScaleSlidingTabLayout tabLayout;
    private final ViewPager viewPager;
    /**
     * Defaults: selected title at 1.2 times, the others at normal size.
     */
    private float selectedScale = 1.2f;
    private float unselectedShrink = 0f;

    public ScaleTabHelper(ScaleSlidingTabLayout tabLayout, ViewPager viewPager) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    /** The selected title's scale, and how much smaller than normal the others are (0.05: 95%). */
    public void setScaleParams(float selectedScale, float unselectedShrink) {
        this.selectedScale = selectedScale;
        this.unselectedShrink = unselectedShrink;
    }

    /** Follows the pager from now on, starting from its current page. */
    public void start() {
        viewPager.addOnPageChangeListener(this);
        // Sets the sizes straight away, without waiting for the first swipe.
        onPageScrolled(viewPager.getCurrentItem(), 0, 0);
    }

    public void init() {
        start();
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        // Example: selectedScale 1.2 and shrink 0.05 give normal 0.95; at offset 0.5 both the
        // current and the next title are 0.95 + 0.25 × 0.5 = 1.075.
        float normal = 1 - unselectedShrink;
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            float scale = normal;
            if (i == position) {
                // At offset 0 the current title is at full selected scale, shrinking towards
                // normal as the next title grows.
                scale = selectedScale - (selectedScale - normal) * offset;
            } else if (i == position + 1) {
                scale = normal + (selectedScale - normal) * offset;
            }
            TextView title = tabLayout.getTitleView(i);
            // A tab without a title view is skipped.
            if (title != null) {
                title.setScaleX(scale);
                title.setScaleY(scale);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Settles the sizes on the chosen page, as at the end of a swipe.
        onPageScrolled(position, 0, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
