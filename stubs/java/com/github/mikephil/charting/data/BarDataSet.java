package com.github.mikephil.charting.data;

import java.util.List;

/** Replacement of MPAndroidChart (not served here): the entries a BarChart draws. */
public class BarDataSet extends DataSet<BarEntry> {

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }
}
