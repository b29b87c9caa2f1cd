package com.github.mikephil.charting.data;

/** Replacement of MPAndroidChart (not served here): what a BarChart draws. */
public class BarData extends ChartData<BarDataSet> {

    public BarData(BarDataSet... dataSets) {
        super(dataSets);
    }
}
