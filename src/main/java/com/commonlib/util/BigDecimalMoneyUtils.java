package com.commonlib.util;

import java.math.BigDecimal;

/**
 * Amounts as shown: up to two decimals, from 10000 on in units of 万.
 */
public class BigDecimalMoneyUtils {

    /** "12.50" -> "12.5", "123456" -> "12.35万"; text that is no number is kept. */
    public static String formatAmount(String amount) {
        double n = StringUtils.parseDouble(amount, Double.NaN);
        if (Double.isNaN(n)) {
            return StringUtils.getNonNullString(amount);
        }
        // Going through String.valueOf gives BigDecimal the short decimal text instead of the
        // double's exact binary value, e.g. "0.1" rather than 0.1000000000000000055….
        BigDecimal value = new BigDecimal(String.valueOf(n));
        String unit = "";
        if (Math.abs(n) >= 10000) {
            // Dividing by 10000 always ends in a finite decimal, so this divide with no scale
            // cannot throw.
            value = value.divide(new BigDecimal(10000));
            unit = "万";
        }
        // 123456 becomes 12.3456, then 12.35, then "12.35万". 100 becomes 100.00, then 1E+2, and
        // toPlainString turns that back into "100".
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + unit;
    }
}
