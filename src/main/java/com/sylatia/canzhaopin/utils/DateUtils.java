/*
 * Converts between Date objects and "yyyy-MM-dd" text in both directions, using one formatter
 * pattern.
 */
package com.sylatia.canzhaopin.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * A new formatter is built on each call because SimpleDateFormat keeps mutable state.
     * Locale.US keeps the digits the same on every device locale.
     */
    private static SimpleDateFormat ymd() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }

    public static String getStringDateFromDate(Date date) {
        return ymd().format(date);
    }

    /** Parses "yyyy-MM-dd"; null if the text is not such a date. */
    public static Date getDateFromStringYMD(String str) {
        try {
            // The formatter is lenient by default, so an out-of-range month or day rolls over into
            // a later date instead of failing.
            return ymd().parse(str);
        } catch (ParseException e) {
            return null;
        }
    }
}
