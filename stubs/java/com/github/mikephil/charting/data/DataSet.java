package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/** Replacement of MPAndroidChart (not served here): the entries a chart draws, with a label and the colours to draw them in (used in turn). */
public class DataSet<T extends Entry> {

    private static final int[] DEFAULT_COLORS = {
            Color.rgb(0x42, 0x85, 0xF4), Color.rgb(0xEA, 0x43, 0x35), Color.rgb(0xFB, 0xBC, 0x05),
            Color.rgb(0x34, 0xA8, 0x53), Color.rgb(0xAB, 0x47, 0xBC), Color.rgb(0x00, 0xAC, 0xC1)};

    private final List<T> entries;
    private final String label;
    private int[] colors = DEFAULT_COLORS;

    public DataSet(List<T> entries, String label) {
        this.entries = entries == null ? new ArrayList<T>() : entries;
        this.label = label;
    }

    public List<T> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        colors = new int[]{color};
    }

    public void setColors(int... colors) {
        this.colors = colors.length == 0 ? DEFAULT_COLORS : colors;
    }

    /** The colour of the entry at an index. */
    public int getColor(int index) {
        return colors[index % colors.length];
    }
}
