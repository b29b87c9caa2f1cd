package com.commonlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout on a rounded background of one colour (or the gradient its layout gives).
 */
public class RoundGradientLinearLayout2 extends LinearLayout {

    private final RoundGradient background;

    public RoundGradientLinearLayout2(Context context) {
        this(context, null);
    }

    public RoundGradientLinearLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        background = new RoundGradient(this, attrs);
    }

    /**
     * The same colour at both ends fills solidly. The corners and border come only from the
     * layout's attributes.
     */
    public void setGradientColor(int color) {
        background.setColors(color, color);
    }
}
