// Stand-in for the Triver SDK's shop switches (outside SDK): read from the IConfigProxy group "triver_shop_config", with
// the SDK defaults when a key is absent.
package com.alibaba.triver.kit.api.orange;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;

public class TBShopOrangeController {
    static String config(String key, String defaultValue) {
        IConfigProxy proxy = RVProxy.get(IConfigProxy.class);
        return proxy == null ? defaultValue : proxy.getConfigsByGroupAndName("triver_shop_config", key, defaultValue);
    }

    public static boolean changeCanPushQuickChat() {
        return Boolean.parseBoolean(config("changeCanPushQuickChat", "false"));
    }

    public static boolean enableNSR(App app) {
        return Boolean.parseBoolean(config("enableNSR", "false"));
    }

    public static boolean enableTemplateJs() {
        return Boolean.parseBoolean(config("enableTemplateJs", "true"));
    }

    public static String getDowngradeShopUrl() {
        return config("downgradeShopUrl", "");
    }

    public static long getResourceTimeOutDowngradeWeexShopDuration(int level) {
        return Long.parseLong(config("resourceTimeOut" + level, "10"));
    }

    public static long getRuntimeTimeOutDowngradeWeexShopDuration(int level) {
        return Long.parseLong(config("runtimeTimeOut" + level, "10"));
    }

    public static boolean shopCanDowngrade() {
        return Boolean.parseBoolean(config("shopCanDowngrade", "false"));
    }

    public static boolean shopForceUseJSI(App app) {
        return Boolean.parseBoolean(config("shopForceUseJSI", "false"));
    }
}
