// Stand-in for the Triver SDK's app-info store (outside SDK): rows in memory by app id and version.
package com.alibaba.triver.appinfo.storage;

import java.util.HashMap;
import java.util.Map;

public class AppInfoStorage {
    private static final AppInfoStorage INSTANCE = new AppInfoStorage();
    private final Map<String, AppInfoDao> rows = new HashMap<>();

    public static AppInfoStorage getInstance() {
        return INSTANCE;
    }

    public synchronized AppInfoDao selectInfoById(String appId, String version) {
        return rows.get(appId + "|" + version);
    }

    public synchronized void insert(String appId, String version, AppInfoDao row) {
        rows.put(appId + "|" + version, row);
    }
}
