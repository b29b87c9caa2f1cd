package com.commonlib.widget.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/**
 * The agent pages' bar chart: one bar per entry, labelled with the entry's data text.
 */
public class HBarChart extends BarChart {

    public HBarChart(Context context) {
        super(context);
    }

    public HBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<BarEntry> entries) {
        // One data set with an empty label. Each call replaces whatever the chart showed before.
        setData(new BarData(new BarDataSet(entries, "")));
    }
}
