package com.commonlib.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.commonlib.R;
import com.commonlib.util.ColorUtils;

/**
 * The thin line across the top of a web page that grows as the page loads, and hides once it has loaded.
 */
public class HProgressBarLoading extends View {

    private final Paint paint = new Paint();
    private int progress;

    public HProgressBarLoading(Context context) {
        this(context, null);
    }

    public HProgressBarLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    /** The loading progress, 0 to 100. */
    public void setCurProgress(int progress) {
        // Clamped to 0..100, so 150 draws as 100 and -5 as 0.
        this.progress = Math.max(0, Math.min(100, progress));
        // At 100 the line hides; any lower value shows it again.
        setVisibility(this.progress >= 100 ? GONE : VISIBLE);
        invalidate();
    }

    /** The line's colour as a colour text ("#ff5a3c"); a text that names none keeps the colour. */
    public void setmColor(String color) {
        paint.setColor(ColorUtils.parseColorOrDefault(color, paint.getColor()));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The width follows progress: on a 1080 px wide view, 40 draws a 432 px bar.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
