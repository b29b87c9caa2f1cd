/*
 * Draws its text as a single line that scrolls from right to left without end, and replaces
 * TextView's own drawing because onDraw never calls super. Each frame draws at the current offset,
 * advances the offset and calls invalidate, so the view keeps redrawing while it is shown. The
 * speed is therefore measured in pixels per frame.
 */
package com.drasavio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.commonlib.util.ScreenUtils;

public class MarqueeTextView extends AppCompatTextView {

    private float scrollOffset = 0;
    private float textX;
    private float textY;
    private Paint paint;
    private float scrollSpeed = 2f;
    private float loopSpacing = 100f;

    public MarqueeTextView(Context context) {
        super(context);
        initPaint(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    private void initPaint(Context context) {
        paint = getPaint();
        // The paint is the TextView's own, so setmTextColor acts on the paint that onDraw uses.
        // The loop gap is converted from 100dp to pixels.
        loopSpacing = ScreenUtils.dp2px(context,100f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = getText().toString();
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // At offset 0 the text starts at the right edge, and each frame moves it 2 pixels to the
        // left.
        textX = getMeasuredWidth() - scrollOffset;
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // Centers the text box vertically, with ascent negative. For example, height 100, ascent
        // -30 and descent 8 give a baseline of 50 - 8 + 19 = 61, so the box spans 31 to 69 and is
        // centred at 50.
        textY = (getHeight() / 2) - fontMetrics.descent + ((fontMetrics.descent - fontMetrics.ascent) / 2);
        canvas.drawText(text, textX, textY, paint);

        scrollOffset += scrollSpeed;
        // Wraps once the text has travelled its width plus the view width, plus the spacing. E.g.
        // view 300, text 500, spacing 300: wraps at offset 1100. It wraps to 60, not 0, so the
        // restart begins slightly inside the view.
        if (scrollOffset >= paint.measureText(text) + getMeasuredWidth() + loopSpacing) {
            scrollOffset = 60f;
        }

        invalidate();
    }

    public void setmTextColor(int textColor){
        paint.setColor(textColor);
    }
}
