/*
 * Formats a date in the given pattern using a new SimpleDateFormat with the Chinese locale on each
 * call.
 */
package com.garsanex.timeselector.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text in a SimpleDateFormat pattern.
 */
public class DateUtil {

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
