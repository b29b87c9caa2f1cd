package com.commonlib.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Base of the countdown texts: counts whole seconds down to zero on the main thread, telling the
 * subclass of each second left and of the end. The count goes on while the view is off screen.
 */
class CountDownTextView extends TextView {

    private long endAt;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts counting the seconds down, or stops the count when there are none. */
    protected void startCounting(long seconds) {
        removeCallbacks(tick);
        endAt = seconds > 0 ? SystemClock.elapsedRealtime() + seconds * 1000 : 0;
        if (endAt > 0) {
            tick();
        }
    }

    protected boolean isCounting() {
        return endAt > 0;
    }

    private void tick() {
        long left = (endAt - SystemClock.elapsedRealtime() + 999) / 1000;
        if (left <= 0) {
            endAt = 0;
            onCountDownFinish();
        } else {
            onCountDownTick(left);
            postDelayed(tick, 1000);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isCounting()) {
            removeCallbacks(tick);
            tick();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    /** Shows the time left ("HH:mm:ss") unless a subclass shows it otherwise. */
    protected void onCountDownTick(long secondsLeft) {
        setText(format(secondsLeft));
    }

    /** Shows the time run out unless a subclass shows something else. */
    protected void onCountDownFinish() {
        setText(format(0));
    }

    /** The seconds as "HH:mm:ss", with the days in front when there are any ("2天 03:04:05"). */
    protected static String format(long seconds) {
        long days = seconds / 86400;
        String time = String.format(Locale.ROOT, "%02d:%02d:%02d", seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60);
        return days > 0 ? days + "天 " + time : time;
    }
}
