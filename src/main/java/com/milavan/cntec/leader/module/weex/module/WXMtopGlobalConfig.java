/*
 * Holds one process-wide default account site string in a static field, starting empty and
 * settable from anywhere.
 */
package com.milavan.cntec.leader.module.weex.module;

public class WXMtopGlobalConfig {

    // 账号站点默认值
    private static String defaultAccountSite = "";

    public static void setDefaultAccountSite(String defaultAccountSite) {
        WXMtopGlobalConfig.defaultAccountSite = defaultAccountSite;
    }

    public static String getDefaultAccountSite() {
        return defaultAccountSite;
    }
}
