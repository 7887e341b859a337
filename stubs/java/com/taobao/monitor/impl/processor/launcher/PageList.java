// Stand-in for the APM SDK: pages left out of measurement.
package com.taobao.monitor.impl.processor.launcher;

import java.util.HashSet;
import java.util.Set;

public class PageList {
    private static final Set<String> BLACK = new HashSet<>();

    public static synchronized void addBlackPage(String page) {
        BLACK.add(page);
    }

    public static synchronized boolean inBlackList(String page) {
        return BLACK.contains(page);
    }
}
