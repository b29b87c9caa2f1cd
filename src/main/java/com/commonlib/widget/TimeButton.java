package com.commonlib.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.commonlib.R;

/**
 * The "get code" button of the SMS-code forms: once a code is sent it counts 60 seconds down, disabled
 * ("59s后重新获取"), then offers to send again ("重新获取").
 */
public class TimeButton extends CountDownTextView {

    private static final int SECONDS = 60;

    public TimeButton(Context context) {
        this(context, null);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text given in the layout wins. The default "get" text applies only when none was given.
        if (TextUtils.isEmpty(getText())) {
            setText(R.string.widget_time_button_get);
        }
    }

    /** Starts the 60 seconds. */
    public void start() {
        // The button stays disabled until onCountDownFinish enables it again.
        setEnabled(false);
        startCounting(SECONDS);
    }

    /**
     * Same as start().
     */
    public void startCountDown() {
        start();
    }

    /** 1 while counting down, 0 otherwise. */
    public int getStatus() {
        return isCounting() ? 1 : 0;
    }

    @Override
    protected void onCountDownTick(long secondsLeft) {
        // The count is cast to int for the string's number placeholder.
        setText(getResources().getString(R.string.widget_time_button_counting, (int) secondsLeft));
    }

    @Override
    protected void onCountDownFinish() {
        setText(R.string.widget_time_button_again);
        setEnabled(true);
    }
}
