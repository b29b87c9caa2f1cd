package com.commonlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text drawn in a thickened stroke, bold also for fonts that have no bold face (such as numbers in a
 * digit font).
 */
public class FakeBoldTextView extends TextView {

    public FakeBoldTextView(Context context) {
        this(context, null);
    }

    public FakeBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Setting fake bold on the view's own paint thickens every glyph drawn, whatever the
        // typeface offers.
        getPaint().setFakeBoldText(true);
    }
}
