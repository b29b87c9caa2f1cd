/*
 * Cycles a list of messages as floating pills. setDataList resets through destroy, copies the list
 * and posts a runnable that shows one message and reposts itself every three seconds. Each pill
 * rises and fades over six seconds, so a pill is still moving when the next appears, and it
 * removes itself when its animation ends. The runnable keeps reposting while messages remain, and
 * only destroy removes it.
 */
package com.commonlib.widget.barrageview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.commonlib.R;
import com.commonlib.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages floating over a picture ("someone just bought this"): every few seconds the next message,
 * avatar and text in a dark pill, rises from the bottom and fades; the list starts over at its end.
 */
public class BarrageView extends FrameLayout {

    private static final long INTERVAL_MILLIS = 3000;

    private final List<BarrageBean> messages = new ArrayList<>();
    private int next;
    private final Runnable showNext = new Runnable() {
        @Override
        public void run() {
            if (messages.isEmpty()) {
                return;
            }
            // next only grows and the modulo maps it onto the list: with three messages, next
            // values 0, 1, 2, 3 show messages 0, 1, 2, 0.
            show(messages.get(next++ % messages.size()));
            postDelayed(this, INTERVAL_MILLIS);
        }
    };

    public BarrageView(Context context) {
        super(context);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The messages to show in turn; null or an empty list shows none. */
    public void setDataList(List<BarrageBean> list) {
        // Clearing first drops the pending runnable and the old pills, so repeated calls never run
        // two cycles at once.
        destroy();
        if (list != null) {
            messages.addAll(list);
        }
        // Posted even for an empty list; the runnable then returns at once without reposting.
        post(showNext);
    }

    /** Stops the messages and clears them. */
    public void destroy() {
        removeCallbacks(showNext);
        messages.clear();
        next = 0;
        removeAllViews();
    }

    private void show(BarrageBean bean) {
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (24 * density);
        LinearLayout pill = new LinearLayout(getContext());
        pill.setGravity(Gravity.CENTER_VERTICAL);
        pill.setBackgroundColor(0x99000000);
        pill.setPadding(size / 6, size / 6, size / 2, size / 6);
        ImageView avatar = new ImageView(getContext());
        ImageLoader.loadCircleImage(getContext(), avatar, bean.getAvatar(), R.drawable.default_avatar);
        pill.addView(avatar, new LinearLayout.LayoutParams(size, size));
        TextView text = new TextView(getContext());
        text.setTextColor(Color.WHITE);
        text.setTextSize(12);
        text.setSingleLine(true);
        text.setPadding(size / 4, 0, 0, 0);
        text.setText(bean.getMsg());
        pill.addView(text);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
        params.setMargins(size / 2, 0, size / 2, size / 2);
        addView(pill, params);
        final View shown = pill;
        // The pill rises three avatar sizes (72dp) while fading over 6000 ms, twice the interval,
        // and then removes itself.
        pill.animate().translationY(-3 * size).alpha(0).setDuration(INTERVAL_MILLIS * 2).withEndAction(new Runnable() {
            @Override
            public void run() {
                removeView(shown);
            }
        });
    }
}
