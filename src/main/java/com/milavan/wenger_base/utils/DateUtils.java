/*
 * Formats in the device's default time zone; a new SimpleDateFormat per call keeps both methods
 * usable from any thread.
 */
package com.milavan.wenger_base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String getParseDateToStr(Date date) {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(date);
    }

    public static String getCurrentDateStr() {
        return getParseDateToStr(new Date());
    }
}
