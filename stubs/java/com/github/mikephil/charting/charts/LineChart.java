package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/** Replacement of MPAndroidChart (not served here): draws each data set as a line through its entries, scaled to fill the view, with each point's value. */
public class LineChart extends Chart<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas, LineData data) {
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry entry : set.getEntries()) {
                minX = Math.min(minX, entry.getX());
                maxX = Math.max(maxX, entry.getX());
                minY = Math.min(minY, entry.getY());
                maxY = Math.max(maxY, entry.getY());
            }
        }
        float line = textPaint.getTextSize() * 1.5f;
        float left = getPaddingLeft() + line;
        float right = getWidth() - getPaddingRight() - line;
        float top = getPaddingTop() + line;
        float bottom = getHeight() - getPaddingBottom() - line / 2;
        float spanX = maxX > minX ? maxX - minX : 1;
        float spanY = maxY > minY ? maxY - minY : 1;
        float radius = line / 5;
        paint.setStrokeWidth(radius);
        for (LineDataSet set : data.getDataSets()) {
            List<Entry> entries = set.getEntries();
            paint.setColor(set.getColor(0));
            float lastX = 0, lastY = 0;
            for (int i = 0; i < entries.size(); i++) {
                Entry entry = entries.get(i);
                float x = maxX > minX ? left + (right - left) * (entry.getX() - minX) / spanX : (left + right) / 2;
                float y = maxY > minY ? bottom - (bottom - top) * (entry.getY() - minY) / spanY : (top + bottom) / 2;
                paint.setStyle(Paint.Style.STROKE);
                if (i > 0) {
                    canvas.drawLine(lastX, lastY, x, y, paint);
                }
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(x, y, radius * 1.5f, paint);
                canvas.drawText(format(entry.getY()), x, y - line / 2, textPaint);
                lastX = x;
                lastY = y;
            }
        }
    }
}
