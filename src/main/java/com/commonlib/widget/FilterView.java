package com.commonlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.commonlib.R;

/**
 * One sort choice of a goods list ("综合", "销量", "价格"): its label in grey while not chosen, in the app's
 * colour with an up or down arrow after it while the list is sorted by it ascending or descending.
 */
public class FilterView extends TextView {

    private CharSequence label;

    public FilterView(Context context) {
        this(context, null);
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The label is taken once, from the layout's text. A later setText is replaced by the next
        // state change.
        label = getText();
        setStateNormal();
    }

    public void setStateNormal() {
        show("", R.color.text_gray);
    }

    public void setStateUp() {
        show(" ▲", R.color.colorPrimary);
    }

    public void setStateDown() {
        show(" ▼", R.color.colorPrimary);
    }

    /**
     * reset, selectAscending and selectDescending are other names for the three state setters.
     */
    public void reset() {
        setStateNormal();
    }

    public void selectAscending() {
        setStateUp();
    }

    public void selectDescending() {
        setStateDown();
    }

    /**
     * The arrow is added after the kept label, never after the shown text, so arrows cannot pile
     * up.
     */
    private void show(String arrow, int colorRes) {
        setText(label + arrow);
        setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }
}
