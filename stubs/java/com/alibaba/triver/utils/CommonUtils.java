// Stand-in for the Triver SDK's common helpers (outside SDK): switches read from the IConfigProxy group
// "triver_common_config".
package com.alibaba.triver.utils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;

public class CommonUtils {
    private static String config(String key, String defaultValue) {
        IConfigProxy proxy = RVProxy.get(IConfigProxy.class);
        return proxy == null ? defaultValue : proxy.getConfigsByGroupAndName("triver_common_config", key, defaultValue);
    }

    public static boolean isApkDebug() {
        return com.alibaba.triver.kit.api.utils.CommonUtils.isApkDebug();
    }

    /** The virtual host an app's pages are served from. */
    public static String getVhost(App app) {
        return app == null || app.getStartParams() == null ? null : app.getStartParams().getString("vhost", "https://" + app.getAppId() + ".hybrid.miniapp.taobao.com");
    }

    public static boolean isRrenderPreloadVHost(String vhost) {
        return vhost != null && vhost.startsWith("https://hybrid.miniapp.taobao.com");
    }

    public static boolean useProxy() {
        return Boolean.parseBoolean(config("useProxy", "false"));
    }

    public static boolean closeAppInfoPreload() {
        return Boolean.parseBoolean(config("closeAppInfoPreload", "false"));
    }

    public static long getAppInfoPreloadCheckTime() {
        return Long.parseLong(config("appInfoPreloadCheckTime", "1800"));
    }

    public static int getDelayTimeSec() {
        return Integer.parseInt(config("appInfoPreloadDelaySec", "5"));
    }
}
