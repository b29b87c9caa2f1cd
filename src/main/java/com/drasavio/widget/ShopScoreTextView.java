package com.drasavio.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.commonlib.util.ColorUtils;

/**
 * One of a shop's scores (description, service, logistics): a number in its colour, or a Pinduoduo grade
 * word, "高" in red and any other grade in gray.
 */
public class ShopScoreTextView extends AppCompatTextView {

    private static final int HIGH = Color.parseColor("#e13e4c");
    private static final int OTHER = Color.parseColor("#999999");

    public ShopScoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the score in the colour given (#rrggbb). */
    public void setScore(String score, String color) {
        setText(score);
        // The current text colour is passed as the fallback for a colour that can't be used.
        setTextColor(ColorUtils.parseColorOrDefault(color, getCurrentTextColor()));
    }

    /** Shows a Pinduoduo grade ("高", "中", "低"). */
    public void setPddScoreGrade(String grade) {
        setText(grade);
        // Only the exact "高" turns red; null, "中", "低" and anything else are gray.
        setTextColor("高".equals(grade) ? HIGH : OTHER);
    }
}
