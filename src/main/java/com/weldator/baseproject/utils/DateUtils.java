/*
 * Turns epoch milliseconds or Date values into text in the device's default locale.
 */
package com.weldator.baseproject.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Formats epoch milliseconds with the pattern, e.g. "MM/dd/yyyy HH:mm:ss".
     */
    public static String longToDateString(long time, String pattern) {
        return getStampByDate(new Date(time), pattern);
    }

    public static String getStampByDate(Date date, String pattern) {
        // Creates a new formatter on each call, since a shared SimpleDateFormat is not
        // thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
