package com.commonlib.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the server sends them (Unix seconds, milliseconds or "yyyy-MM-dd HH:mm:ss" text) turned
 * into the texts the screens show, and the dates the statistics filters send.
 */
public class DateUtils {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE = "yyyy-MM-dd";

    private static String format(long millis, String pattern) {
        // A new format each time, because SimpleDateFormat is not thread-safe. The time zone is
        // the device's.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** The time in milliseconds, or -1 when the text holds none. */
    public static long parseTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return -1;
        }
        String t = time.trim();
        // Up to 10 digits counts as seconds, longer as milliseconds: a 10-digit value is
        // multiplied by 1000, a 13-digit value is kept.
        if (t.matches("\\d+")) {
            long n = Long.parseLong(t);
            return t.length() <= 10 ? n * 1000 : n;
        }
        // The date-time pattern must come first. "yyyy-MM-dd" would also accept a date-time text,
        // ignoring the rest, and drop its time.
        for (String pattern : new String[]{DATE_TIME, DATE}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(t).getTime();
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return -1;
    }

    /** Milliseconds from now until the time written in the pattern (0 or less once it is past). */
    public static long millisUntil(String time, String pattern) {
        try {
            // A null time throws NullPointerException and gives 0, the same as a past time.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime() - System.currentTimeMillis();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** The time (Unix seconds, or milliseconds) as "yyyy-MM-dd HH:mm:ss". */
    public static String formatDateTime(long time) {
        // Below 10^11 the value counts as seconds. A 10-digit count of seconds is always below
        // that, and a 13-digit count of milliseconds above it.
        return format(time < 100000000000L ? time * 1000 : time, DATE_TIME);
    }

    /** As {@link #formatDateTime(long)}, but no time (0) is "". */
    public static String formatDateTimeOrEmpty(long time) {
        // 0 and negative values give "".
        return time <= 0 ? "" : formatDateTime(time);
    }

    /** The time as "yyyy-MM-dd HH:mm:ss"; text that holds no time is shown as it is. */
    public static String formatDateTime(String time) {
        long millis = parseTime(time);
        // Text that holds no time comes back as it is, so odd server text still shows.
        return millis < 0 ? StringUtils.getNonNullString(time) : formatDateTime(millis);
    }

    public static String formatTime(String time) {
        return formatDateTime(time);
    }

    public static String format(String time) {
        return formatDateTime(time);
    }

    /** The day of the time as "yyyy-MM-dd"; text that holds no time is shown as it is. */
    public static String formatDate(String time) {
        long millis = parseTime(time);
        return millis < 0 ? StringUtils.getNonNullString(time) : format(millis, DATE);
    }

    /** The clock time of the time as "HH:mm". */
    public static String formatHourMinute(String time) {
        long millis = parseTime(time);
        return millis < 0 ? StringUtils.getNonNullString(time) : format(millis, "HH:mm");
    }

    private static String daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        // Counted back from now, in the device's time zone. Month and year ends are handled by
        // Calendar.
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return format(calendar.getTimeInMillis(), DATE);
    }

    public static String getTodayDate() {
        return daysAgo(0);
    }

    public static String getToday() {
        return getTodayDate();
    }

    public static String getYesterdayDate() {
        return daysAgo(1);
    }

    public static String getYesterday() {
        return getYesterdayDate();
    }

    public static String getSevenDaysAgoDate() {
        return daysAgo(7);
    }

    public static String getLastSevenDays() {
        return getSevenDaysAgoDate();
    }

    public static String getThirtyDaysAgoDate() {
        return daysAgo(30);
    }

    public static String getLastThirtyDays() {
        return getThirtyDaysAgoDate();
    }
}
