/*
 * A quantity picker built as a horizontal row of three text views: "-", the number and "+". A tap
 * on "-" or "+" goes through change, which keeps the number at 1 or more, ignores a value equal to
 * the current one, shows it and only then tells the listener. setNumberValue shows any value it is
 * given and never tells the listener.
 */
package com.drasavio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A quantity picker: "-", the number (1 at least) and "+". A tap on either button changes the
 * number and tells the listener; a number the page sets is only shown.
 */
public class NumAddViw extends LinearLayout {

    /** Told the number a tap chose. */
    public interface OnValueListener {
        /**
         * The body is empty, so a listener that does not override it hears nothing.
         */
        default void onValueChange(int value) {
        }
    }

    private final TextView numberView;
    private int number = 1;
    private OnValueListener listener;

    public NumAddViw(Context context) {
        this(context, null);
    }

    public NumAddViw(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // The order of these calls sets the children from left to right, and numberView must exist
        // before setNumberValue runs below.
        TextView sub = button("-");
        numberView = button("");
        TextView add = button("+");
        sub.setOnClickListener(v -> change(number - 1));
        add.setOnClickListener(v -> change(number + 1));
        setNumberValue(number);
    }

    private TextView button(String text) {
        TextView view = new TextView(getContext());
        // 8 dp in pixels, truncated by the cast; at density 2.5 this is 20.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        view.setText(text);
        addView(view);
        return view;
    }

    private void change(int value) {
        // With the number at 1, a tap on "-" asks for 0 and is dropped; at 5, "+" shows 6 and
        // tells the listener 6.
        if (value >= 1 && value != number) {
            setNumberValue(value);
            if (listener != null) {
                listener.onValueChange(value);
            }
        }
    }

    public void setNumberValue(int value) {
        number = value;
        numberView.setText(String.valueOf(value));
    }

    public void setOnValueListener(OnValueListener listener) {
        this.listener = listener;
    }
}
