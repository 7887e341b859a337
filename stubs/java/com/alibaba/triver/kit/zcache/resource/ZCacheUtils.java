// Stand-in for the Triver SDK's ZCache helpers (outside SDK; absent from the tree): which manager module serves an app
// (kept per app id); ZCache has no copy of any package in this host.
package com.alibaba.triver.kit.zcache.resource;

import com.alibaba.ariver.resource.api.models.AppModel;

import java.util.HashMap;
import java.util.Map;

public class ZCacheUtils {
    private static final Map<String, Integer> sModules = new HashMap<>();

    public static synchronized void setResMngModule(AppModel appModel, int module) {
        if (appModel != null) {
            sModules.put(appModel.getAppId(), module);
        }
    }

    public static synchronized int getResMngModule(AppModel appModel) {
        Integer module = appModel == null ? null : sModules.get(appModel.getAppId());
        return module == null ? 0 : module;
    }

    public static String getZcacheFilePathRemote(String appId, String url, String extra) {
        return null;
    }
}
