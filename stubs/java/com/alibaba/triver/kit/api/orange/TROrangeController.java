// Stand-in for the Triver SDK's remote switches (outside SDK): read from the IConfigProxy group "triver_common_config"
// (the JSI worker list from "ariver_common_config"),
// with the SDK defaults when a key is absent.
package com.alibaba.triver.kit.api.orange;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;

public class TROrangeController {
    public static int bucketId = 0;

    static String config(String key, String defaultValue) {
        return config("triver_common_config", key, defaultValue);
    }

    static String config(String group, String key, String defaultValue) {
        IConfigProxy proxy = RVProxy.get(IConfigProxy.class);
        return proxy == null ? defaultValue : proxy.getConfigsByGroupAndName(group, key, defaultValue);
    }

    static boolean on(String key, boolean defaultValue) {
        return Boolean.parseBoolean(config(key, String.valueOf(defaultValue)));
    }

    public static boolean closePHAAbout() {
        return on("closePHAAbout", false);
    }

    public static boolean drowngradeSyncCdnRequest() {
        return on("drowngradeSyncCdnRequest", false);
    }

    public static boolean enableBasicRenderPreload() {
        return on("enableBasicRenderPreload", false);
    }

    public static boolean enableBasicWorkerPreload() {
        return on("enableBasicWorkerPreload", false);
    }

    public static boolean enableDataPreload() {
        return on("enableDataPreload", false);
    }

    public static boolean enableJSIWorkerByAppIdAndTemplateId(App app) {
        // The JSI worker list is the container's setting (group "ariver_common_config").
        String list = config("ariver_common_config", "jsiWorkerAppIdList", "[]");
        return list.contains("\"all\"") || (app != null && app.getAppId() != null && list.contains("\"" + app.getAppId() + "\""));
    }

    public static boolean needForceUseV8Worker(App app) {
        return on("forceUseV8Worker", false);
    }

    public static boolean enableWVJSBridgeEnable() {
        return on("enableWVJSBridge", false);
    }

    public static boolean enableWorkerCodePreload() {
        return on("enableWorkerCodePreload", false);
    }

    public static boolean isAppInJSIWorkerBlackList(App app) {
        String list = config("jsiWorkerBlackList", "[]");
        return app != null && app.getAppId() != null && list.contains("\"" + app.getAppId() + "\"");
    }

    public static boolean isBadBucket() {
        return on("isBadBucket", false);
    }

    public static boolean isThisDeviceInPreloadBlackList() {
        return on("deviceInPreloadBlackList", false);
    }

    public static long waitUCInitTime() {
        return Long.parseLong(config("waitUCInitTime", "0"));
    }
}
