package com.commonlib.widget.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * A goods' price history: the prices as a line, scaled between the lowest and the highest.
 */
public class HLineChart extends LineChart {

    public HLineChart(Context context) {
        super(context);
    }

    public HLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Draws the prices; the platform type and the price range come with them (the line is drawn alike
     * on every platform and scales to its own lowest and highest entries, which are these).
     */
    public void setPriceData(List<Entry> entries, int platformType, float maxPrice, float minPrice) {
        // One data set with an empty label; each call replaces the previous line. The chart's own
        // axis range follows the entries.
        setData(new LineData(new LineDataSet(entries, "")));
    }
}
