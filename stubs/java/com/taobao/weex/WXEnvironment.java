/* Stand-in for the Weex engine (com.taobao.weex, not served by any registry): a plain host. */
package com.taobao.weex;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public class WXEnvironment {

    /** The engine runs once it is initialised. */
    public static boolean isSupport() {
        return WXSDKEngine.isInitialized();
    }

    /** Device and app facts handed to pages. */
    public static Map<String, String> getConfig() {
        Map<String, String> config = new HashMap<>();
        config.put("os", "android");
        config.put("osVersion", Build.VERSION.RELEASE);
        config.put("deviceModel", Build.MODEL);
        config.put("appName", WXSDKEngine.getApplication() == null ? "" : WXSDKEngine.getApplication().getPackageName());
        return config;
    }
}
