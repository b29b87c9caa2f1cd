package com.flyco.tablayout;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * Replacement of the FlycoTabLayout classes that the served io.github.h07000223:flycoTabLayout lacks: the served SlidingTabLayout whose tabs show two lines, a title and a smaller line below
 * it, the selected tab's title in a larger size.
 */
public class TwoLineSlidingTabLayout extends SlidingTabLayout {

    private float selectedSize;
    private float unselectedSize;

    public TwoLineSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Binds the pager; each tab shows its entity's title over its second line. */
    public void a(ViewPager viewPager, TwoLineEntity[] entities) {
        String[] titles = new String[entities.length];
        for (int i = 0; i < entities.length; i++) {
            titles[i] = entities[i].getTitle();
        }
        setViewPager(viewPager, titles);
        for (int i = 0; i < entities.length; i++) {
            String title = entities[i].getTitle() == null ? "" : entities[i].getTitle();
            SpannableString text = new SpannableString(title + "\n" + entities[i].getSubTitle());
            text.setSpan(new RelativeSizeSpan(0.6f), title.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextView view = getTitleView(i);
            view.setSingleLine(false);
            view.setText(text);
        }
    }

    /** Whether the selected tab's title is bold. */
    public void setmTextSelectBold(boolean bold) {
        setTextBold(bold ? 1 : 0);
    }

    /** The title sizes in sp of the selected tab and of the others. */
    public void a(int selectedSp, int unselectedSp) {
        selectedSize = selectedSp;
        unselectedSize = unselectedSp;
        updateSizes(getCurrentTab());
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        updateSizes(position);
    }

    private void updateSizes(int selected) {
        if (selectedSize == 0) {
            return;
        }
        for (int i = 0; i < getTabCount(); i++) {
            getTitleView(i).setTextSize(TypedValue.COMPLEX_UNIT_SP, i == selected ? selectedSize : unselectedSize);
        }
    }
}
