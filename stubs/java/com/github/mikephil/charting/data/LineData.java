package com.github.mikephil.charting.data;

/** Replacement of MPAndroidChart (not served here): what a LineChart draws. */
public class LineData extends ChartData<LineDataSet> {

    public LineData(LineDataSet... dataSets) {
        super(dataSets);
    }
}
