/*
 * Switches an AppCompatEditText between read-only and editable by toggling focusability and the
 * cursor. It wraps every input connection the keyboard opens so that it can call a listener when
 * composing text finishes. The constructor starts it read-only.
 */
package com.drasavio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A figure that reads as plain text and becomes editable in edit mode ({@link #setEditEnble}); the
 * listener hears when the keyboard finishes composing the typed text.
 */
public class ChangeEditTextView extends AppCompatEditText {

    private OnFinishComposingListener onFinishComposingListener;

    public ChangeEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEditEnble(false);
    }

    public void setEditEnble(boolean enable) {
        setFocusable(enable);
        setFocusableInTouchMode(enable);
        setCursorVisible(enable);
        // Dropping focus when disabling takes the view out of editing if it had focus.
        if (!enable) {
            clearFocus();
        }
    }

    public void setOnFinishComposingListener(OnFinishComposingListener listener) {
        onFinishComposingListener = listener;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // A new wrapper is built each time a keyboard binds, and false marks it as not mutable.
        return new InputConnectionWrapper(super.onCreateInputConnection(outAttrs), false) {
            @Override
            public boolean finishComposingText() {
                // The listener runs after the base call, so the composed text is already
                // committed, and it runs whatever that call returned.
                boolean finished = super.finishComposingText();
                if (onFinishComposingListener != null) {
                    onFinishComposingListener.onFinishComposing();
                }
                return finished;
            }
        };
    }

    /**
     * Hears the end of composing.
     */
    public interface OnFinishComposingListener {
        void onFinishComposing();
    }
}
