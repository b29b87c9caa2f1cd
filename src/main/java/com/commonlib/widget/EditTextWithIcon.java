package com.commonlib.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.commonlib.R;

/**
 * A search field: a search mark on its left, and on its right, while it holds text, a clear mark that
 * empties it when tapped.
 */
public class EditTextWithIcon extends EditText {

    private final Drawable searchIcon;
    private final Drawable clearIcon;

    public EditTextWithIcon(Context context) {
        this(context, null);
    }

    public EditTextWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        searchIcon = ContextCompat.getDrawable(context, R.drawable.widget_edit_search);
        clearIcon = ContextCompat.getDrawable(context, R.drawable.widget_edit_clear);
        setCompoundDrawablePadding((int) (6 * getResources().getDisplayMetrics().density));
        updateIcons();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The text view sets its first text before this class's fields are set.
        if (searchIcon != null) {
            updateIcons();
        }
    }

    private void updateIcons() {
        setCompoundDrawablesWithIntrinsicBounds(searchIcon, null, length() > 0 ? clearIcon : null, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && length() > 0
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
