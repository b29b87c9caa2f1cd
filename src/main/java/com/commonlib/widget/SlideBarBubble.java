package com.commonlib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.commonlib.R;

/**
 * The bubble beside a {@link SlideBar} that shows, large, the letter under the finger, level with it.
 */
public class SlideBarBubble extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int barHeight;
    private int bubbleSize;
    private int index = -1;

    public SlideBarBubble(Context context) {
        this(context, null);
    }

    public SlideBarBubble(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** The height of the bar the bubble follows and the bubble's size, in pixels. */
    public void setSize(int barHeight, int bubbleSize) {
        this.barHeight = barHeight;
        this.bubbleSize = bubbleSize;
        invalidate();
    }

    /** Shows the bubble at the bar's letter of this index; -1 hides it. */
    public void setIndex(int index) {
        this.index = index;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A hidden bubble (-1), an index the bar has no letter for, or no setSize yet: draw
        // nothing.
        if (index < 0 || index >= SlideBar.LETTERS.length || bubbleSize <= 0) {
            return;
        }
        // This is the same split as SlideBar's onDraw, so the bubble lines up with the letter only
        // if barHeight is the bar's real height.
        float cell = barHeight / (float) SlideBar.LETTERS.length;
        float radius = bubbleSize / 2f;
        // The centre is clamped so the whole circle stays inside this view. For example, "↑" on a
        // 560 px bar sits at y 10, but with a 60 px bubble it is held at 30.
        float cy = Math.max(radius, Math.min(getHeight() - radius, cell * index + cell / 2));
        float cx = getWidth() - radius;
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.WHITE);
        // The letter's size is half the bubble's width.
        paint.setTextSize(radius);
        canvas.drawText(SlideBar.LETTERS[index], cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
