// Stand-in for the Triver SDK's native switches (outside SDK): from the IConfigProxy group "triver_common_config".
package com.alibaba.triver.kit.api.utils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;

public class NativeSwitchController {
    private static boolean on(String key, boolean defaultValue) {
        IConfigProxy proxy = RVProxy.get(IConfigProxy.class);
        return proxy == null ? defaultValue : Boolean.parseBoolean(proxy.getConfigsByGroupAndName("triver_common_config", key, String.valueOf(defaultValue)));
    }

    public static boolean enableRenderPreload() {
        return on("enableRenderPreload", true);
    }

    public static boolean isEnableNative() {
        return on("enableNative", false);
    }
}
