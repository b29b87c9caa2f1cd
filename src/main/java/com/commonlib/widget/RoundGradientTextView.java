package com.commonlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text (usually a button) on a rounded gradient background; a page sets the colours, each corner's
 * radius in dp and a border colour.
 */
public class RoundGradientTextView extends TextView {

    private final RoundGradient background;

    public RoundGradientTextView(Context context) {
        this(context, null);
    }

    public RoundGradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        background = new RoundGradient(this, attrs);
    }

    /**
     * This replaces the layout's colours. The corners and border already set stay.
     */
    public void setGradientColor(int startColor, int endColor) {
        background.setColors(startColor, endColor);
    }

    /** Corner radii in dp: top left, top right, bottom right, bottom left. */
    public void setRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        background.setRadius(topLeft, topRight, bottomRight, bottomLeft);
    }

    /**
     * Setting a colour adds a 1dp border if there was none.
     */
    public void setStrokeColor(int color) {
        background.setStrokeColor(color);
    }
}
