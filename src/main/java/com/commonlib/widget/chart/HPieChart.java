package com.commonlib.widget.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * The agent pages' ring chart: a slice per entry, a description in the hole, values or shares.
 */
public class HPieChart extends PieChart {

    public HPieChart(Context context) {
        super(context);
    }

    public HPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<PieEntry> entries) {
        // One data set with an empty label; each call replaces the previous slices.
        setData(new PieData(new PieDataSet(entries, "")));
    }

    /** The text in the ring's hole. */
    public void setCenterDes(String description) {
        setCenterText(description);
    }

    /** Whether slices show their share in percent instead of their value. */
    public void setShowPer(boolean percent) {
        // The percent form is the chart's own, computed from each slice's share of the total.
        setUsePercentValues(percent);
    }
}
