// Stand-in for the Triver SDK's default app-info database proxy, kept in memory (outside SDK).
package com.alibaba.triver.inside.impl;

import com.alibaba.triver.appinfo.storage.TriverDBProxy;

import java.util.HashMap;
import java.util.Map;

public class DefDBProxy implements TriverDBProxy {
    private final Map<String, String> rows = new HashMap<>();

    @Override
    public synchronized String get(String appId) {
        return rows.get(appId);
    }

    @Override
    public synchronized void put(String appId, String appInfo) {
        rows.put(appId, appInfo);
    }
}
