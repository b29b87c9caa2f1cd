package com.drasavio.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasavio.entity.commodity.CommodityBulletScreenEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The barrage over a video: its lines come in one by one on a timer, over and over, the newest at the
 * bottom and at most three shown.
 */
public class TimerRefreshListView extends LinearLayout {

    private static final long INTERVAL = 1500;
    private static final int SHOWN = 3;

    private List<CommodityBulletScreenEntity.BulletScreenInfo> data = new ArrayList<>();
    private int next;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Returns without posting again, so the timer ends here. A later setData does not
            // restart it; only start does.
            if (data.isEmpty()) {
                return;
            }
            TextView line = new TextView(getContext());
            // The index wraps around. With 4 lines the order is 0, 1, 2, 3, 0, 1 and so on.
            line.setText(data.get(next++ % data.size()).getMsg());
            line.setTextColor(Color.WHITE);
            line.setBackgroundColor(0x66000000);
            addView(line);
            // Dropping the oldest line from the top keeps at most three.
            if (getChildCount() > SHOWN) {
                removeViewAt(0);
            }
            // Posts itself again, so the loop runs until stop, detaching, or an empty list ends
            // it.
            postDelayed(this, INTERVAL);
        }
    };

    public TimerRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(List<CommodityBulletScreenEntity.BulletScreenInfo> data) {
        // The given list is kept by reference, so later changes to it show on the next ticks.
        this.data = data == null ? new ArrayList<>() : data;
    }

    /** Shows the first line now, then the next ones on the timer. */
    public void start() {
        // Stopping first keeps a second start from running two loops at once.
        stop();
        removeAllViews();
        next = 0;
        tick.run();
    }

    public void stop() {
        removeCallbacks(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
