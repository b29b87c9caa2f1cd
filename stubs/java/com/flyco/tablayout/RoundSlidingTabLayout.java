package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Replacement of the FlycoTabLayout classes that the served io.github.h07000223:flycoTabLayout lacks: the served SlidingTabLayout whose tabs are round-ended pills, the selected one filled with
 * a colour gradient and the others with a drawable.
 */
public class RoundSlidingTabLayout extends SlidingTabLayout {

    private int[] selectedColors = {Color.LTGRAY, Color.LTGRAY};
    private int unselectedBackground;

    public RoundSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The selected tab's background colours from start to end, as "#RRGGBB" strings. */
    public void a(String startColor, String endColor) {
        selectedColors = new int[]{Color.parseColor(startColor), Color.parseColor(endColor)};
        updateBackgrounds(getCurrentTab());
    }

    /** The unselected tabs' background drawable. */
    public void setTabBgUnSelect(int drawableRes) {
        unselectedBackground = drawableRes;
        updateBackgrounds(getCurrentTab());
    }

    /** Same as setViewPager(viewPager, titles). */
    public void a(ViewPager viewPager, String[] titles) {
        setViewPager(viewPager, titles);
        updateBackgrounds(getCurrentTab());
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        updateBackgrounds(position);
    }

    private void updateBackgrounds(int selected) {
        int padding = dp2px(12);
        for (int i = 0; i < getTabCount(); i++) {
            View title = getTitleView(i);
            if (i == selected) {
                GradientDrawable pill = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, selectedColors);
                pill.setCornerRadius(dp2px(100));
                title.setBackground(pill);
            } else {
                title.setBackgroundResource(unselectedBackground);
            }
            title.setPadding(padding, padding / 3, padding, padding / 3);
        }
    }
}
