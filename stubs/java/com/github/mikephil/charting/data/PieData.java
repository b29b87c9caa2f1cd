package com.github.mikephil.charting.data;

/** Replacement of MPAndroidChart (not served here): what a PieChart draws. */
public class PieData extends ChartData<PieDataSet> {

    public PieData(PieDataSet... dataSets) {
        super(dataSets);
    }
}
