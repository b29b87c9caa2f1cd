package com.commonlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.commonlib.R;

/**
 * The sort arrows beside a sort label: both arrows grey while the list is not sorted by it, the up or
 * the down arrow in the app's colour while it is sorted ascending or descending.
 */
public class CustomDropDownView extends TextView {

    public CustomDropDownView(Context context) {
        this(context, null);
    }

    public CustomDropDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setLineSpacing(0, 0.7f);
        setTextSize(8);
        setNormalState();
    }

    public void setNormalState() {
        show("▲\n▼", R.color.text_gray);
    }

    public void setUpState() {
        show("▲", R.color.colorPrimary);
    }

    public void setDownState() {
        show("▼", R.color.colorPrimary);
    }

    private void show(String arrows, int colorRes) {
        setText(arrows);
        setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }
}
