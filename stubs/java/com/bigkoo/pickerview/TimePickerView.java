/*
 * Builds a new bottom-aligned dialog on every show(), with five non-cyclic number wheels started
 * from the stored date; the year wheel spans ten years either side of that date's year, and month
 * wheel indexes match Calendar's zero-based months. Moving the year or month wheel rebuilds the
 * day wheel for that month's length and clamps the chosen day into it. Confirm assembles a cleared
 * Calendar from the wheel indexes, dismisses the dialog and then hands the date to the listener.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.drasavio.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Replacement of the bigkoo pickerview time picker (not served here): a dialog at the bottom of
 * the screen with year, month, day, hour and minute wheels; confirming tells the listener the
 * chosen date.
 */
public class TimePickerView {

    private static final int YEARS_AROUND = 10;

    private final Context context;
    private final OnTimeSelectListener listener;
    private final Calendar date = Calendar.getInstance();
    private WheelView year, month, day, hour, minute;

    private TimePickerView(Builder builder) {
        context = builder.context;
        listener = builder.listener;
    }

    /** The date the wheels start on. */
    public void setDate(Calendar calendar) {
        date.setTimeInMillis(calendar.getTimeInMillis());
    }

    /** Shows the picker. */
    public void show() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button(R.string.pickerview_cancel);
        TextView confirm = button(R.string.pickerview_confirm);
        View gap = new View(context);
        bar.addView(cancel);
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        int firstYear = date.get(Calendar.YEAR) - YEARS_AROUND;
        LinearLayout wheels = new LinearLayout(context);
        year = wheel(wheels, new NumberAdapter(firstYear, firstYear + 2 * YEARS_AROUND), YEARS_AROUND);
        month = wheel(wheels, new NumberAdapter(1, 12), date.get(Calendar.MONTH));
        day = wheel(wheels, new NumberAdapter(1, date.getActualMaximum(Calendar.DAY_OF_MONTH)), date.get(Calendar.DAY_OF_MONTH) - 1);
        hour = wheel(wheels, new NumberAdapter(0, 23), date.get(Calendar.HOUR_OF_DAY));
        minute = wheel(wheels, new NumberAdapter(0, 59), date.get(Calendar.MINUTE));
        OnItemSelectedListener monthChanged = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                Calendar first = Calendar.getInstance();
                first.clear();
                first.set(firstYear + year.getCurrentItem(), month.getCurrentItem(), 1);
                int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
                day.setAdapter(new NumberAdapter(1, days));
                day.setCurrentItem(Math.min(day.getCurrentItem(), days - 1));
            }
        };
        year.setOnItemSelectedListener(monthChanged);
        month.setOnItemSelectedListener(monthChanged);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            Calendar chosen = Calendar.getInstance();
            chosen.clear();
            chosen.set(firstYear + year.getCurrentItem(), month.getCurrentItem(), day.getCurrentItem() + 1,
                    hour.getCurrentItem(), minute.getCurrentItem());
            dialog.dismiss();
            listener.onTimeSelect(chosen.getTime(), v);
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private TextView button(int textRes) {
        TextView button = new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setText(textRes);
        button.setTextColor(Color.rgb(0x1E, 0x88, 0xE5));
        return button;
    }

    private WheelView wheel(LinearLayout row, WheelAdapter adapter, int current) {
        WheelView wheel = new WheelView(context);
        wheel.setCyclic(false);
        wheel.setAdapter(adapter);
        wheel.setCurrentItem(current);
        row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** The numbers from min to max, two digits at least. */
    private static class NumberAdapter implements WheelAdapter<String> {
        private final int min;
        private final int max;

        NumberAdapter(int min, int max) {
            this.min = min;
            this.max = max;
        }

        @Override
        public int getItemsCount() {
            return max - min + 1;
        }

        @Override
        public String getItem(int index) {
            return String.format(java.util.Locale.ROOT, "%02d", min + index);
        }
    }

    /** Told of the date chosen when the picker is confirmed. */
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    /** Makes a time picker that tells the listener the chosen date. */
    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
