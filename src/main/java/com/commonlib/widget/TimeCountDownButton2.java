package com.commonlib.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An order's or refund's deadline: "&lt;description&gt;HH:mm:ss" counting down, then the end text, and the
 * page is told (it reloads the order, which the server has moved on).
 */
public class TimeCountDownButton2 extends CountDownTextView {

    private String description = "";
    private String endText = "";
    private OnTimeFinishListener listener;

    public TimeCountDownButton2(Context context) {
        this(context, null);
    }

    public TimeCountDownButton2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Counts the seconds down behind the description, then shows the end text. */
    public void startCountDown(long seconds, String description, String endText) {
        // Nulls become empty text, since joining a null string would print "null".
        this.description = description == null ? "" : description;
        this.endText = endText == null ? "" : endText;
        // Each start shows the view again; nothing in this class hides it.
        setVisibility(VISIBLE);
        startCounting(seconds);
    }

    public void start(long seconds, String description, String endText) {
        startCountDown(seconds, description, endText);
    }

    public void setOnPresellFinishListener(OnTimeFinishListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCountDownTick(long secondsLeft) {
        // The description comes first with no separator, so any spacing must be in the
        // description.
        setText(description + format(secondsLeft));
    }

    @Override
    protected void onCountDownFinish() {
        // The parent's finish handling is not called; the end text replaces the count.
        setText(endText);
        if (listener != null) {
            listener.onTimeFinish();
        }
    }

    /** Told when the count reaches zero; pages override either name. */
    public interface OnTimeFinishListener {
        /**
         * The empty default lets a page implement the interface without overriding this method.
         */
        default void onTimeFinish() {
        }
    }
}
