package com.github.mikephil.charting.data;

import java.util.List;

/** Replacement of MPAndroidChart (not served here): the entries a PieChart draws. */
public class PieDataSet extends DataSet<PieEntry> {

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }
}
