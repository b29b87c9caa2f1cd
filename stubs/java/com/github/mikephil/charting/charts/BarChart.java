package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/** Replacement of MPAndroidChart (not served here): draws each bar of the first data set in its slot, its value above and its data as label below. */
public class BarChart extends Chart<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas, BarData data) {
        BarDataSet set = data.getDataSets().get(0);
        List<BarEntry> entries = set.getEntries();
        float max = 0;
        for (BarEntry entry : entries) {
            max = Math.max(max, entry.getY());
        }
        if (max == 0) {
            max = 1;
        }
        float line = textPaint.getTextSize() * 1.5f;
        float bottom = getHeight() - getPaddingBottom() - line;
        float top = getPaddingTop() + line;
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) Math.max(1, entries.size());
        for (int i = 0; i < entries.size(); i++) {
            BarEntry entry = entries.get(i);
            float center = getPaddingLeft() + slot * (i + 0.5f);
            float barTop = bottom - (bottom - top) * Math.max(0, entry.getY()) / max;
            paint.setColor(set.getColor(i));
            canvas.drawRect(center - slot / 4, barTop, center + slot / 4, bottom, paint);
            canvas.drawText(format(entry.getY()), center, barTop - line / 3, textPaint);
            String label = entry.getData() == null ? format(entry.getX()) : entry.getData().toString();
            canvas.drawText(label, center, bottom + line * 0.8f, textPaint);
        }
    }
}
