// Stand-in for the APM SDK: per-page visible-percent thresholds.
package com.taobao.monitor.impl.processor.launcher;

import java.util.HashMap;
import java.util.Map;

public class PageCalculateThreshold {
    private static final Map<String, Float> PERCENT = new HashMap<>();

    public static synchronized void setPageVisiblePercent(String page, float percent) {
        PERCENT.put(page, percent);
    }

    public static synchronized float getPageVisiblePercent(String page) {
        Float value = PERCENT.get(page);
        return value == null ? 0.8f : value;
    }
}
