/*
 * Null-safe blank checks on strings; text of only whitespace, such as "  ", counts as blank.
 */
package com.milavan.cnloginsdk.customer.sdk.utils;

public class StringUtils {

    /**
     * Null, empty or whitespace only.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }
}
