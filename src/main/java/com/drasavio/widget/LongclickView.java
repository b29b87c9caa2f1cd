package com.drasavio.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A view that answers a long press only: held down for the number of seconds given, it tells its
 * listener; lifted earlier, nothing happens.
 */
public class LongclickView extends View {

    private OnClickListener listener;
    private long holdMillis;
    private final Runnable fire = () -> listener.onClick(this);

    public LongclickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The listener, told after the view was held for the seconds given. */
    public void setOnLongPressListener(OnClickListener listener, int seconds) {
        this.listener = listener;
        // Turns seconds into milliseconds, so 3 becomes 3000. The 1000L keeps the product a long.
        this.holdMillis = seconds * 1000L;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && listener != null) {
            // Each press posts the same Runnable. Lifting or cancelling before holdMillis removes
            // it, so the listener hears only a hold that lasts the full time.
            postDelayed(fire, holdMillis);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(fire);
        }
        // Claiming every event keeps UP and CANCEL coming to this view, so a posted call can still
        // be withdrawn.
        return true;
    }
}
