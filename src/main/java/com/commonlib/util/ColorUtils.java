package com.commonlib.util;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Colours from the server's config texts ("#ff5a3c", "ff5a3c", "#80ffffff").
 */
public class ColorUtils {

    /** The colour the text names, or the default when it names none. */
    public static int parseColorOrDefault(String color, int defColor) {
        if (TextUtils.isEmpty(color)) {
            return defColor;
        }
        String c = color.trim();
        try {
            // A missing "#" is added, so "ff5a3c" becomes "#ff5a3c". Colour names then fail
            // ("#red") and fall back to the default.
            return Color.parseColor(c.startsWith("#") ? c : "#" + c);
        } catch (IllegalArgumentException e) {
            return defColor;
        }
    }

    public static int parseColor(String color, int defColor) {
        return parseColorOrDefault(color, defColor);
    }

    /** The colour the text names, or black when it names none. */
    public static int parseColor(String color) {
        return parseColorOrDefault(color, Color.BLACK);
    }

    /** The colour with its alpha replaced (0-255). */
    public static int withAlpha(int color, int alpha) {
        // withAlpha(0xffff5a3c, 0x80) gives 0x80ff5a3c. Only the low 8 bits of alpha count, so 256
        // acts as 0.
        return (color & 0x00ffffff) | ((alpha & 0xff) << 24);
    }
}
