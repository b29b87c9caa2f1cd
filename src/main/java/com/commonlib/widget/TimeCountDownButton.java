package com.commonlib.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Shows the time left until a moment (a presale's end) and tells the page when it comes.
 */
public class TimeCountDownButton extends CountDownTextView {

    private OnTimeFinishListener listener;

    public TimeCountDownButton(Context context) {
        this(context, null);
    }

    public TimeCountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Counts down to the time in milliseconds; a time already past shows zero and tells nobody. */
    public void startCountDown(long endTimeMillis) {
        // Integer division drops the part second: 2,500 ms left counts from 2. A time already past
        // gives a negative count.
        long seconds = (endTimeMillis - System.currentTimeMillis()) / 1000;
        // The text is set before counting starts, so it is right at once. A negative count shows
        // as 0.
        setText(format(Math.max(0, seconds)));
        startCounting(seconds);
    }

    public void setOnPresellFinishListener(OnTimeFinishListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCountDownFinish() {
        // The parent's own finish handling runs first, then the page is told.
        super.onCountDownFinish();
        if (listener != null) {
            listener.onFinish();
        }
    }

    /** Told when the time comes. */
    public interface OnTimeFinishListener {
        void onFinish();
    }
}
