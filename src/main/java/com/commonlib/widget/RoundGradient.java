package com.commonlib.widget;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.commonlib.R;

/**
 * The background that the RoundGradient views share: a rounded rectangle filled with a left-to-right
 * gradient, with an optional border. It replaces the view's background once the layout gives one of the
 * RoundGradient attributes or the page sets a colour, radius or border.
 */
final class RoundGradient {

    private final View view;
    private final float density;
    private int startColor = Color.TRANSPARENT;
    private int endColor = Color.TRANSPARENT;
    /**
     * These are x and y radius pairs for top left, top right, bottom right and bottom left, the
     * order GradientDrawable.setCornerRadii reads.
     */
    private final float[] radii = new float[8];
    private Integer strokeColor;

    RoundGradient(View view, AttributeSet attrs) {
        this.view = view;
        density = view.getResources().getDisplayMetrics().density;
        if (attrs == null) {
            return;
        }
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.RoundGradient);
        // Only when the layout gives at least one attribute is the layout's own background
        // replaced.
        if (a.getIndexCount() > 0) {
            startColor = a.getColor(R.styleable.RoundGradient_rg_startColor, Color.TRANSPARENT);
            // With only a start colour, the end repeats it, so the fill is solid.
            endColor = a.getColor(R.styleable.RoundGradient_rg_endColor, startColor);
            // A radius from the layout is already in pixels. setRadius, by contrast, takes dp and
            // multiplies.
            float radius = a.getDimension(R.styleable.RoundGradient_rg_radius, 0);
            for (int i = 0; i < radii.length; i++) {
                radii[i] = radius;
            }
            if (a.hasValue(R.styleable.RoundGradient_rg_strokeColor)) {
                strokeColor = a.getColor(R.styleable.RoundGradient_rg_strokeColor, Color.TRANSPARENT);
            }
            apply();
        }
        // The TypedArray is returned once read, whether or not any attribute was present.
        a.recycle();
    }

    void setColors(int start, int end) {
        startColor = start;
        endColor = end;
        apply();
    }

    /** Corner radii in dp: top left, top right, bottom right, bottom left. */
    void setRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        float[] corners = {topLeft, topRight, bottomRight, bottomLeft};
        for (int i = 0; i < 4; i++) {
            radii[2 * i] = corners[i] * density;
            radii[2 * i + 1] = corners[i] * density;
        }
        apply();
    }

    void setStrokeColor(int color) {
        strokeColor = color;
        apply();
    }

    /**
     * Each change builds a new drawable and replaces whatever background the view had.
     */
    private void apply() {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor, endColor});
        // A copy is passed, so later edits to radii reach the background only through apply().
        drawable.setCornerRadii(radii.clone());
        if (strokeColor != null) {
            // The border is 1dp rounded, and never under 1px. For example, density 2.75 gives 3px
            // and 0.75 gives 1px.
            drawable.setStroke(Math.max(1, Math.round(density)), strokeColor);
        }
        view.setBackground(drawable);
    }
}
