package com.commonlib.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard.
 */
public class KeyboardUtils {

    private static InputMethodManager manager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** Focuses the field and shows the keyboard for it. */
    public static void showSoftInput(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        manager(editText.getContext()).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showKeyboard(EditText editText) {
        showSoftInput(editText);
    }

    /** Hides the keyboard from the view's window. */
    public static void hideKeyboard(View view) {
        manager(view.getContext()).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(EditText editText) {
        hideKeyboard(editText);
    }

    /** Hides the keyboard from the screen, when the context is one. */
    public static void hideSoftInput(Context context) {
        if (context instanceof Activity) {
            View focus = ((Activity) context).getCurrentFocus();
            hideKeyboard(focus != null ? focus : ((Activity) context).getWindow().getDecorView());
        }
    }

    public static void closeKeyboard(Context context) {
        hideSoftInput(context);
    }

}
