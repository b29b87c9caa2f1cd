package com.commonlib.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.commonlib.R;

/**
 * The side bar of letters of an alphabetical list ("↑", A to Z, "#"): touching or sliding along it
 * tells the page which letter is under the finger, and letting go tells it the touch ended.
 */
public class SlideBar extends View {

    /** The letters from top to bottom; {@link SlideBarBubble} shows the same ones. */
    static final String[] LETTERS = {"↑", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterChangeListenner listener;
    private int touchedIndex = -1;

    public SlideBar(Context context) {
        this(context, null);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchLetterChangeListenner(OnTouchLetterChangeListenner listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each letter gets an equal slice of the height. For example, 560 px over the 28 letters
        // gives 20 px cells.
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(ContextCompat.getColor(getContext(), i == touchedIndex ? R.color.colorPrimary : R.color.widget_icon));
            // The ascent is negative and the descent positive, so subtracting half their sum puts
            // the glyphs' middle, not their baseline, at the cell's centre.
            float baseline = cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, baseline, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The finger's y is turned into a cell and clamped, so a drag past either end keeps
        // reporting "↑" or "#". For example, y 45 on a 560 px bar gives 45 / 560 × 28 = 2.25,
        // which is 2 ("B").
        int index = Math.max(0, Math.min(LETTERS.length - 1, (int) (event.getY() / getHeight() * LETTERS.length)));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The listener hears only changes of letter, not every move inside one cell.
                if (index != touchedIndex) {
                    touchedIndex = index;
                    invalidate();
                    if (listener != null) {
                        listener.onTouchLetterChange(true, LETTERS[index], index);
                    }
                }
                // Consuming the down is what keeps the move, up and cancel events coming here.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // -1 clears the highlight and matches the index the listener is given at the end.
                touchedIndex = -1;
                invalidate();
                if (listener != null) {
                    listener.onTouchLetterChange(false, null, -1);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Told of the letter under the finger (touching true), and of the end of the touch (false). */
    public interface OnTouchLetterChangeListenner {
        void onTouchLetterChange(boolean touchable, String letter, int position);
    }
}
