package com.github.mikephil.charting.data;

/** Replacement of MPAndroidChart (not served here): one bar, its x position, its height and its data (the bar charts show it as the bar's label). */
public class BarEntry extends Entry {

    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }
}
