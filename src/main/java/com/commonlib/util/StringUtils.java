package com.commonlib.util;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * Small text helpers: null-safe strings, numbers read from text, sales counts and phone numbers.
 */
public class StringUtils {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    /** The text, or "" for null. */
    public static String getNonNullString(String s) {
        return s == null ? "" : s;
    }

    public static String nonNull(String s) {
        return getNonNullString(s);
    }

    public static String nullToEmpty(String s) {
        return getNonNullString(s);
    }

    public static String notNull(String s) {
        return getNonNullString(s);
    }

    public static String safeString(String s) {
        return getNonNullString(s);
    }

    public static String safeText(String s) {
        return getNonNullString(s);
    }

    public static String safe(String s) {
        return getNonNullString(s);
    }

    public static String getNonNull(String s) {
        return getNonNullString(s);
    }

    public static String toSafeString(String s) {
        return getNonNullString(s);
    }

    /** The mobile number as shown in a form field (the number itself: it is sent on from there). */
    public static String formatMobile(String s) {
        return getNonNullString(s);
    }

    /** The number the text holds, or the default when it holds none. */
    public static double parseDouble(String s, double defValue) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return defValue;
        }
    }

    /** The number the text holds, or 0. */
    public static double parseDouble(String s) {
        return parseDouble(s, 0);
    }

    public static double toDouble(String s) {
        return parseDouble(s);
    }

    public static float parseFloat(String s, float defValue) {
        return (float) parseDouble(s, defValue);
    }

    public static int toInt(String s, int defValue) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return defValue;
        }
    }

    public static int parseInt(String s, int defValue) {
        return toInt(s, defValue);
    }

    public static long parseLong(String s, long defValue) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return defValue;
        }
    }

    /** A sales count as shown: from 10000 on in units of 万 with one decimal ("1.2万"), else as given. */
    public static String formatNum(String s) {
        double n = parseDouble(s, -1);
        if (n < 10000) {
            return getNonNullString(s);
        }
        return new BigDecimal(n / 10000).setScale(1, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + "万";
    }

    /** An amount with two decimals ("12" -> "12.00"); text that is no number is kept. */
    public static String format(String money) {
        double n = parseDouble(money, Double.NaN);
        return Double.isNaN(n) ? getNonNullString(money) : BigDecimal.valueOf(n).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** Whether the text is a mainland mobile number (11 digits from 1). */
    public static boolean isMobile(String s) {
        return s != null && MOBILE.matcher(s.trim()).matches();
    }

    public static boolean isPhoneNumber(String s) {
        return isMobile(s);
    }

    public static boolean isValidPhone(String s) {
        return isMobile(s);
    }
}
