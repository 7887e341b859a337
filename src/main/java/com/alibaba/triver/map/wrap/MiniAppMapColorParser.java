/*
 * Converts a map colour string into an Android ARGB int, falling back to opaque white when the
 * input is invalid. isValid checks the text against HEX_PATTERN, which allows an optional '#'
 * followed by six or eight hex digits. parse then adds a missing '#' and hands the text to
 * Color.parseColor.
 */
package com.alibaba.triver.map.wrap;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.util.regex.Pattern;

public class MiniAppMapColorParser {
    private static final Pattern HEX_PATTERN = Pattern.compile("^#?([A-Fa-f0-9]{6}|[A-Fa-f0-9]{8})$");
    private static final int DEFAULT_COLOR = Color.parseColor("#FFFFFF");

    private MiniAppMapColorParser() {

    }

    /**
     * Example: "abcdef" becomes "#abcdef" and parses, while null, "" or "#12345" fail the pattern
     * and return white.
     */
    public static int parse(String colorValue) {
        int color;
        if (!isValid(colorValue)) {
            color = DEFAULT_COLOR;
        } else {
            String colorHex = colorValue;
            if (!colorValue.startsWith("#")) {
                colorHex = "#" + colorValue;
            }
            try {
                color = Color.parseColor(colorHex);
            } catch (Exception e) {
                RVLogger.w(Log.getStackTraceString(e));
                color = DEFAULT_COLOR;
            }
        }
        return color;
    }

    private static boolean isValid(String value) {
        return !TextUtils.isEmpty(value) && isHexadecimal(value);
    }

    private static boolean isHexadecimal(String value) {
        return HEX_PATTERN.matcher(value).matches();
    }
}
