/*
 * Static string helpers: null and blank checks that the other methods use to short-circuit,
 * joining values with a '|' separator, a lowercase hex MD5 digest over such a join, UTF-8 URL
 * encoding and decoding, a signed-integer check and stripping of '|' from text. Encoding and
 * digest failures are logged through LeaderLog and become a null, empty or unchanged string
 * instead of being thrown.
 */
package com.milavan.cntec.leader.utils;

import com.milavan.cntec.leader.module.log.LeaderLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * Separator written after every value by appendString and generateMD5, and the only character
     * trimForProtocol removes.
     */
    private static final char splitChat = '|';
    private static final char[] specialChar = new char[]{'|'};   //需要过滤的特殊字符

    public static boolean isEmpty(String src) {
        return src == null || src.length() == 0;
    }

    public static boolean isNotEmpty(String src) {
        return !isEmpty(src);
    }

    public static boolean isBlank(String src) {
        // Trim drops every leading and trailing character at or below a space, so "  " and "\t"
        // count as blank.
        return src == null || src.length() == 0 || src.trim().length() == 0;
    }

    public static boolean isNotBlank(String src) {
        return !isBlank(src);
    }

    /**
     * Appends each value followed by '|', including after the last one, and writes null or empty
     * values as nothing, so appending "a", null, "b" adds "a||b|". The caller's builder is changed
     * and returned.
     */
    public static StringBuilder appendString(StringBuilder data, String... strings) {
        for (int i = 0; i < strings.length; i++) {
            if (!isEmpty(strings[i])) {
                data.append(strings[i]);
            }
            data.append(splitChat);
        }
        return data;
    }

    /**
     * 获取数据的MD5串
     */
    public static String generateMD5(String... strings) {
        // Joins the same way as appendString, so "a", null gives "a||"; with no arguments the
        // joined text is "", which getMD5 returns unhashed.
        StringBuilder stringBuilder = new StringBuilder(64);
        for (int i = 0; i < strings.length; i++) {
            if (!isEmpty(strings[i])) {
                stringBuilder.append(strings[i]);
            }
            stringBuilder.append(splitChat);
        }
        return getMD5(stringBuilder.toString());
    }

    public static String getMD5(String src) {
        // Blank input is returned as given, so null stays null and "" stays "".
        if (isBlank(src)) {
            return src;
        }

        byte[] srcBytes = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(src.getBytes("UTF-8"));
            srcBytes = md5.digest();
        } catch (NoSuchAlgorithmException e) {
            LeaderLog.exception(e);
            return null;
        } catch (UnsupportedEncodingException e) {
            LeaderLog.exception(e);
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder(srcBytes.length * 2);
        for (byte tmp : srcBytes) {
            // Masking turns the signed byte into 0..255, and values below 16 get a leading zero,
            // so the 16-byte digest always becomes 32 hex characters; byte 0x0a gives "0a".
            int i = tmp & 0xff;
            if (i < 0x10) {
                stringBuilder.append("0");
            }
            stringBuilder.append(Integer.toHexString(i));
        }

        return stringBuilder.toString();
    }

    public static String urlEncode(String src) {
        // Null and blank input become "", unlike urlDecode, which hands blank input back;
        // URLEncoder uses form encoding, so a space becomes '+'.
        if (isBlank(src)) {
            return "";
        } else {
            try {
                return URLEncoder.encode(src, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                LeaderLog.exception(e);
            }
        }
        return "";
    }

    public static String urlDecode(String src) {
        if (isBlank(src)) {
            return src;
        }
        try {
            return URLDecoder.decode(src, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LeaderLog.exception(e);
        } catch (IllegalArgumentException e) {
            LeaderLog.exception(e);
        }
        return src;
    }

    /**
     * Prints true, true, true, true, false, false to standard output for the six samples.
     */
    public static void testIsNumber() {
        System.out.println(isNumeric("0"));
        System.out.println(isNumeric("3"));
        System.out.println(isNumeric("-3"));
        System.out.println(isNumeric("23424"));
        System.out.println(isNumeric("a333"));
        System.out.println(isNumeric("30bd3"));
    }

    public static boolean isNumeric(String str) {
        if (isBlank(str)) {
            return false;
        }
        // Accepts an optional minus and at least one digit with nothing else, so "-3" passes while
        // "+3", "1.5" and " 3" fail; length is unbounded, so a match may not fit in an int.
        Pattern pattern = Pattern.compile("-?[0-9]+");
        return pattern.matcher(str).matches();
    }

    public static String trimForProtocol(String src) {
        if (isBlank(src)) {
            return src;
        }
        StringBuilder stringBuilder = new StringBuilder(src.length());
        for (int i = 0; i < src.length(); i++) {
            // Removes every character listed in specialChar and keeps the rest in order, so "a|b|"
            // becomes "ab"; blank input is returned unchanged.
            if (!isSpecialChar(src.charAt(i))) {
                stringBuilder.append(src.charAt(i));
            }
        }
        return stringBuilder.toString();
    }

    private static boolean isSpecialChar(char ch1) {
        for (char ch2 : specialChar) {
            if (ch2 == ch1) {
                return true;
            }
        }
        return false;
    }

    public static String reallyUserName(String userName, String displayName) {
        // The display name wins when it has any non-space text; otherwise the user name is
        // returned, even if it is null.
        if (isNotBlank(displayName)) return displayName;
        return userName;
    }
}
