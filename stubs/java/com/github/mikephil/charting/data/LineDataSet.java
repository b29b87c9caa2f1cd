package com.github.mikephil.charting.data;

import java.util.List;

/** Replacement of MPAndroidChart (not served here): the entries a LineChart draws. */
public class LineDataSet extends DataSet<Entry> {

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }
}
