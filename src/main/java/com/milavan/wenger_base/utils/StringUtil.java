package com.milavan.wenger_base.utils;

import java.util.regex.Pattern;

public class StringUtil {
    private static final Pattern BLANK = Pattern.compile("\\s*|\t|\r|\n");

    /**
     * True for null, empty, blank and the text "null" (what String.valueOf gives for a null).
     */
    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Removes spaces, tabs, carriage returns and line feeds.
     */
    public static String replaceBlank(String str) {
        if (str == null) return null;
        return BLANK.matcher(str).replaceAll("");
    }
}
