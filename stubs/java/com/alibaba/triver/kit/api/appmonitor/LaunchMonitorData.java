// Stand-in for the Triver SDK's launch timing record (outside SDK): named points with their times.
package com.alibaba.triver.kit.api.appmonitor;

import java.util.LinkedHashMap;
import java.util.Map;

public class LaunchMonitorData {
    private final Map<String, Long> points = new LinkedHashMap<>();

    public synchronized boolean containsKey(String point) {
        return points.containsKey(point);
    }

    public synchronized void addPoint(String point) {
        points.put(point, System.currentTimeMillis());
    }
}
