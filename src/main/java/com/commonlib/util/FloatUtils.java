package com.commonlib.util;

/**
 * Numbers read from the server's price texts.
 */
public class FloatUtils {

    /** The price the text holds, or 0. */
    public static float parseFloat(String s) {
        // A float keeps about 7 significant digits, so very large prices lose their last digits.
        return (float) StringUtils.parseDouble(s);
    }
}
