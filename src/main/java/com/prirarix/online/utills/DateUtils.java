/*
 * Converts between seconds-based timestamps and Date values or formatted text.
 */
package com.prirarix.online.utills;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Timestamps here are in seconds since 1970, as the server sends them.
 */
public class DateUtils {

    public static long getNowTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }

    public static int getSecondTimestamp(Date date) {
        // An int holds at most 2147483647 seconds; any larger count wraps around.
        return (int) (date.getTime() / 1000);
    }

    public static String dateToString(Date date, String pattern) {
        // A new formatter on each call means nothing is shared between threads; it formats in the
        // device's default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String timestampToDateStr(long seconds, String pattern) {
        // Seconds are turned into the milliseconds that Date expects, for example 86400 becomes
        // 86400000.
        return dateToString(new Date(seconds * 1000), pattern);
    }
}
