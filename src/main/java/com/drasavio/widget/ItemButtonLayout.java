package com.drasavio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasavio.R;

/**
 * A row of a form or a settings list: its label (attribute {@code ibl_title}) on the left and its content
 * on the right. With {@code ibl_editable} the content is a field the user types into (a name, a phone
 * number) and the row shows no arrow; otherwise the content is a note (its hint, attribute
 * {@code ibl_hint}, or text the page sets) and a tap anywhere on the row reaches the row's click listener.
 */
public class ItemButtonLayout extends LinearLayout {

    private final EditText contentView;

    public ItemButtonLayout(Context context) {
        this(context, null);
    }

    public ItemButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 15dp is the default only when the layout set no left and top padding; at density 3 that
        // is 45 px.
        if (getPaddingLeft() == 0 && getPaddingTop() == 0) {
            int padding = (int) (15 * getResources().getDisplayMetrics().density);
            setPadding(padding, padding, padding, padding);
        }
        // Inflated into this row, so title, content and arrow are the row's own children.
        LayoutInflater.from(context).inflate(R.layout.widget_item_button_layout, this);
        TextView titleView = findViewById(R.id.widget_item_title);
        contentView = findViewById(R.id.widget_item_content);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemButtonLayout);
        // A missing attribute gives null, leaving the title or hint empty.
        titleView.setText(a.getString(R.styleable.ItemButtonLayout_ibl_title));
        contentView.setHint(a.getString(R.styleable.ItemButtonLayout_ibl_hint));
        boolean editable = a.getBoolean(R.styleable.ItemButtonLayout_ibl_editable, false);
        // The typed array must not be read after recycle, so every attribute is taken before this.
        a.recycle();
        if (!editable) {
            // Disabled and unfocusable, the content never opens the keyboard and lets taps through
            // to the row's click listener.
            contentView.setEnabled(false);
            contentView.setFocusable(false);
            contentView.setClickable(false);
            contentView.setLongClickable(false);
        } else {
            // Editable rows hide the arrow.
            findViewById(R.id.widget_item_arrow).setVisibility(GONE);
        }
    }

    public void setContentText(String text) {
        contentView.setText(text);
    }

    public void setContentTextHint(String hint) {
        contentView.setHint(hint);
    }

    /** The content without the blanks around it. */
    public String getContentStr() {
        // Blank content gives "".
        return contentView.getText().toString().trim();
    }
}
