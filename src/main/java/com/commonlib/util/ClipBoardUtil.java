/*
 * Copies text to the system clipboard as plain text and reads the first clip item's text back,
 * turning missing text into "" both ways.
 */
package com.commonlib.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Copies text to the clipboard and reads it back.
 */
public class ClipBoardUtil {

    public static void copyText(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
    }

    public static void copy(Context context, String text) {
        copyText(context, text);
    }

    /** The clipboard's text, or "". */
    public static String getClipText(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = manager.getPrimaryClip();
        // An empty clipboard, a clip with no items, or a first item without text all give "".
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString();
    }
}
