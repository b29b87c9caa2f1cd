package com.commonlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text (a tab or a button) on a rounded background of one colour or a gradient, with a border colour.
 */
public class RoundGradientTextView2 extends TextView {

    private final RoundGradient background;

    public RoundGradientTextView2(Context context) {
        this(context, null);
    }

    public RoundGradientTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        background = new RoundGradient(this, attrs);
    }

    /**
     * Both ends get the same colour, giving a solid fill with the corners and border kept.
     */
    public void setGradientColor(int color) {
        background.setColors(color, color);
    }

    public void setGradientColors(int startColor, int endColor) {
        background.setColors(startColor, endColor);
    }

    /**
     * This sets the border colour, adding a 1dp border if there was none.
     */
    public void setStokeColor(int color) {
        background.setStrokeColor(color);
    }
}
