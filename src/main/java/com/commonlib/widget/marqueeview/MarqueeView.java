package com.commonlib.widget.marqueeview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * A one-line notice board: its lines take turns, fading one into the next every few seconds; a tap tells
 * the page which line was shown.
 */
public class MarqueeView extends ViewFlipper {

    /**
     * Each line stays 3000 ms (3 s) before it fades to the next.
     */
    private static final int INTERVAL_MILLIS = 3000;

    private int textColor = Color.WHITE;
    private OnClickMarqueeItemListener listener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL_MILLIS);
        // Both fades use the platform's stock animations, so no app resource is needed.
        setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
    }

    /** The colour of the lines. */
    public void setmTextColor(int color) {
        // Kept so that lines added later by setContent take the same colour.
        textColor = color;
        // Every child is a TextView, since setContent adds nothing else; this recolours the lines
        // already shown.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(color);
        }
    }

    /** Shows the lines, starting over with the first; more than one take turns. */
    public void setContent(List<? extends MarqueeItem> items) {
        // Flipping stops before the lines are swapped and restarts only for more than one line, so
        // a single line stays still.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            TextView line = new TextView(getContext());
            line.setGravity(Gravity.CENTER_VERTICAL);
            line.setSingleLine(true);
            line.setTextColor(textColor);
            line.setText(items.get(i).getContent());
            // Copied to a final local so each listener reports its own line's index.
            final int position = i;
            line.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made before a listener is set are dropped.
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // An empty or one-line list leaves the flipper stopped.
        if (items.size() > 1) {
            startFlipping();
        }
    }

    public void setOnClickMarqueeItemListener(OnClickMarqueeItemListener listener) {
        this.listener = listener;
    }

    /** Told which line was tapped (its place in the list given). */
    public interface OnClickMarqueeItemListener {
        void onItemClick(int position);
    }
}
