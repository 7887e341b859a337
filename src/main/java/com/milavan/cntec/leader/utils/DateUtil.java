package com.milavan.cntec.leader.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /**
     * Parses "yyyy-MM-dd HH:mm:ss"; returns null when the text does not match.
     */
    public static Date strToDateLong(String strDate) {
        if (strDate == null) {
            return null;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return formatter.parse(strDate, new ParsePosition(0));
    }
}
