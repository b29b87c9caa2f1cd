package com.commonlib.util;

/**
 * Numbers read from the server's price texts.
 */
public class FloatUtils {

    /** The price the text holds, or 0. */
    public static float b(String s) {
        return (float) StringUtils.b(s);
    }
}
