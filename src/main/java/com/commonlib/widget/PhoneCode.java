/*
 * Turns a numeric text field into four drawn boxes: the field's own text is made transparent and
 * its cursor hidden, and onDraw paints each box with its typed digit centred inside. The text
 * itself stays the source of truth, so typing, deleting and pasting work as in any EditText. Every
 * text change is reported to the listener. Its default methods forward onComplete to onSuccess and
 * onIncomplete to onInput, so a page may implement either name.
 */
package com.commonlib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.commonlib.R;

/**
 * The SMS-code field: four boxes, one digit each, typed into like a text field. The listener hears when
 * the four digits are complete and when they stop being so.
 */
public class PhoneCode extends EditText {

    private static final int LENGTH = 4;

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint digitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnInputListener listener;

    public PhoneCode(Context context) {
        this(context, null);
    }

    public PhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter caps typed or pasted input at four characters, so onTextChanged and
        // onDraw only ever see lengths 0 to 4.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        setBackground(null);
        // The transparent colour hides the field's own glyphs; the digits are painted again inside
        // the boxes by onDraw.
        setTextColor(Color.TRANSPARENT);
        float density = getResources().getDisplayMetrics().density;
        setMinHeight((int) (48 * density));
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(density);
        digitPaint.setTextAlign(Paint.Align.CENTER);
        digitPaint.setTextSize(22 * density);
        digitPaint.setColor(ContextCompat.getColor(context, R.color.text_black));
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // With no listener set, changes are ignored.
        if (listener == null) {
            return;
        }
        // Any length other than four, including each keystroke while typing and deleting from four
        // to three, reports onIncomplete, not just the change away from complete.
        if (text.length() == LENGTH) {
            listener.onComplete(text.toString());
        } else {
            listener.onIncomplete();
        }
    }

    public void setOnInputListener(OnInputListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float gap = 12 * density;
        // The box is square and fits both height and width. For example, 300 px wide, 96 px high
        // and density 2 give a gap of 24, a height limit of 92 and a width limit of (300 - 72) / 4
        // = 57, so the box is 57.
        float box = Math.min(getHeight() - 2 * density, (getWidth() - gap * (LENGTH - 1)) / LENGTH);
        float left = (getWidth() - box * LENGTH - gap * (LENGTH - 1)) / 2;
        float top = (getHeight() - box) / 2;
        CharSequence code = getText();
        for (int i = 0; i < LENGTH; i++) {
            float x = left + i * (box + gap);
            // The box at index text length, the next one to type, is highlighted; with four digits
            // none is, since i never reaches 4.
            boxPaint.setColor(ContextCompat.getColor(getContext(), i == code.length() ? R.color.colorPrimary : R.color.text_gray));
            canvas.drawRect(x, top, x + box, top + box, boxPaint);
            if (i < code.length()) {
                // Ascent is negative, so subtracting the mean of descent and ascent places the
                // glyphs' vertical middle on the box centre.
                float baseline = top + box / 2 - (digitPaint.descent() + digitPaint.ascent()) / 2;
                canvas.drawText(String.valueOf(code.charAt(i)), x + box / 2, baseline, digitPaint);
            }
        }
    }

    /** Told as the code is typed; pages override either name of each. */
    public interface OnInputListener {
        /** The four digits are complete. */
        default void onComplete(String code) {
            onSuccess(code);
        }

        default void onSuccess(String code) {
        }

        /** The code is not (or no longer) complete. */
        default void onIncomplete() {
            onInput();
        }

        default void onInput() {
        }
    }
}
