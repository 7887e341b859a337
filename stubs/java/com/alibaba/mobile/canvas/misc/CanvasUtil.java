// Stand-in for TinyCanvas/GCanvas's canvas helpers (outside SDK).
package com.alibaba.mobile.canvas.misc;

import java.util.Map;

public class CanvasUtil {
    public static String getMapStringValue(Map<String, Object> map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? null : String.valueOf(value);
    }
}
