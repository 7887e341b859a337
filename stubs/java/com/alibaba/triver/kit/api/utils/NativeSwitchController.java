// Stand-in for the Triver SDK's native switches (outside SDK): from the IConfigProxy group "triver_common_config".
package com.alibaba.triver.kit.api.utils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;

public class NativeSwitchController {
    private static boolean on(String key, boolean defaultValue) {
        IConfigProxy proxy = RVProxy.get(IConfigProxy.class);
        String value = proxy == null ? null : proxy.getConfigsByGroupAndName("triver_common_config", key, String.valueOf(defaultValue));
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public static boolean enableRenderPreload() {
        return on("enableRenderPreload", true);
    }

    public static boolean isEnableNative() {
        return on("enableNative", false);
    }
}
