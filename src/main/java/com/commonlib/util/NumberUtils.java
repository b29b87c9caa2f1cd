package com.commonlib.util;

import java.math.BigDecimal;

/**
 * Sums of the amounts the server sends as text.
 */
public class NumberUtils {

    /** The sum of the two amounts, exact ("10" and "29.9" give "39.9"); a text that is no number counts 0. */
    public static String add(String first, String second) {
        return toDecimal(first).add(toDecimal(second)).stripTrailingZeros().toPlainString();
    }

    private static BigDecimal toDecimal(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return BigDecimal.ZERO;
        }
    }
}
