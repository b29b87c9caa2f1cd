package com.commonlib.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A row's countdown ("HH:mm:ss") that tells its listener at zero; starting it with 0 stops any count a
 * recycled row still runs.
 */
public class TimeCountDownButton3 extends CountDownTextView {

    private OnTimeFinishListener listener;

    public TimeCountDownButton3(Context context) {
        this(context, null);
    }

    public TimeCountDownButton3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(long seconds, OnTimeFinishListener listener) {
        // The listener is replaced on each start, so a recycled row tells only its current one.
        this.listener = listener;
        // The text is set at once so a recycled row never shows the previous row's time. A
        // negative count shows 0.
        setText(format(Math.max(0, seconds)));
        startCounting(seconds);
    }

    @Override
    protected void onCountDownFinish() {
        // The parent's finish handling runs first, then the listener is told.
        super.onCountDownFinish();
        if (listener != null) {
            listener.onTimeFinish();
        }
    }

    /** Told when the count reaches zero. */
    public interface OnTimeFinishListener {
        void onTimeFinish();
    }
}
