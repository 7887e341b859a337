// Stand-in for the Ariver container's authorized-apps list (outside SDK): apps the user
// authorized, kept in memory.
package com.alibaba.ariver.permission.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class AppAuthUtils {
    private static final Map<String, JSONObject> sApps = new LinkedHashMap<>();

    public static synchronized void addAuthApp(String appId, JSONObject appInfo) {
        sApps.put(appId, appInfo);
    }

    public static synchronized JSONArray getAllAuthApp() {
        JSONArray apps = new JSONArray();
        apps.addAll(sApps.values());
        return apps;
    }

    public static synchronized void clearAuthApp(String appId) {
        sApps.remove(appId);
    }
}
