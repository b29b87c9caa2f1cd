package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * Replacement of MPAndroidChart (not served here): draws the first data set as slices of a ring, each with its label and its value (or its
 * share in percent), and the centre text in the hole.
 */
public class PieChart extends Chart<PieData> {

    private CharSequence centerText = "";
    private boolean usePercentValues;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    /** Whether slices show their share in percent instead of their value. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
        invalidate();
    }

    @Override
    protected void drawData(Canvas canvas, PieData data) {
        PieDataSet set = data.getDataSets().get(0);
        List<PieEntry> entries = set.getEntries();
        float total = 0;
        for (PieEntry entry : entries) {
            total += Math.max(0, entry.getValue());
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float angle = -90;
        for (int i = 0; i < entries.size() && total > 0; i++) {
            PieEntry entry = entries.get(i);
            float sweep = 360 * Math.max(0, entry.getValue()) / total;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            double middle = Math.toRadians(angle + sweep / 2);
            float x = cx + (float) Math.cos(middle) * radius * 0.75f;
            float y = cy + (float) Math.sin(middle) * radius * 0.75f;
            String value = usePercentValues ? format(100 * entry.getValue() / total) + "%" : format(entry.getValue());
            canvas.drawText(entry.getLabel() == null ? value : entry.getLabel() + " " + value, x, y, textPaint);
            angle += sweep;
        }
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius / 2, paint);
        canvas.drawText(centerText.toString(), cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
