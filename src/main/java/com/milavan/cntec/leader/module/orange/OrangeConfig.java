/*
 * Resolves settings from the basic_config namespace of the Orange remote config library, passing
 * the config client a built-in default with every lookup. The home page and not-leader getters
 * pick that default by the app environment index. forceReplaceHomeUrl can pin the home page
 * in-process, which skips the remote lookup entirely. The other getters use fixed defaults, and
 * several flags come back as strings such as "1" or "true", so callers parse them.
 */
package com.milavan.cntec.leader.module.orange;

import com.milavan.cntec.leader.application.AppInfo;
import com.milavan.cntec.leader.utils.StringUtils;

public class OrangeConfig {
    public static final String NAME_SPACE_BASIC_CONFIG = "basic_config";
    public static final String NAME_SPACE_TRIVER_ROUTER_CONFIG = "triver_router_config";
    public static final String KEYBOARD_CONFIG = "keyboard_config";
    public static final String ORANGE_KEY_HOME_PAGE = "home_page_121";

    public static final String ORANGE_KEY_SPLASH_CLOSE = "splash_close_140";
    public static final String NEED_INTERCEPT_WITH_MATERIAL_SHARE = "need_intercept_with_material_share";
    /**
     * Set only by forceReplaceHomeUrl. While it is non-empty it overrides both the remote value
     * and the default home URL; setting null or an empty string restores the normal lookup.
     */
    private static String forceHomeUrl;

    public static String getOrangeConfigHomePage() {
        if (StringUtils.isNotEmpty(forceHomeUrl)) {
            return forceHomeUrl;
        }
        String defaultValue = "https://page.example/commercialize-h5/group-leader/index.html?hiddenNavBar=1";
        // Index 1 and index 2 both select the page-pre host. Index 0, and any index not listed,
        // keeps the initial URL.
        switch (AppInfo.INSTANCE.getEnv().getIndex()) {
            case 0:
                defaultValue = "https://page.example/commercialize-h5/group-leader/index.html?hiddenNavBar=1";
                break;
            case 1:
                defaultValue = "https://page-pre.example/commercialize-h5/group-leader/index.html?hiddenNavBar=1";
                break;
            case 2:
                defaultValue = "https://page-pre.example/commercialize-h5/group-leader/index.html?hiddenNavBar=1";
                break;
        }
        // The environment default is only a fallback passed to the config client; a value stored
        // under basic_config/home_page_121 takes its place.
        return com.taobao.orange.OrangeConfig.getInstance().getConfig(NAME_SPACE_BASIC_CONFIG, ORANGE_KEY_HOME_PAGE, defaultValue);
    }

    public static void forceReplaceHomeUrl(String url) {
        forceHomeUrl = url;
    }

    public static String getOrangeConfigNotLeader() {
        String defaultValue = "https://page.station.example/station-retail/groupleader-apply/index.html#/";
        // Uses the same environment mapping as the home page: 1 and 2 give the page-pre host, and
        // everything else gives the initial URL.
        switch (AppInfo.INSTANCE.getEnv().getIndex()) {
            case 0:
                defaultValue = "https://page.station.example/station-retail/groupleader-apply/index.html#/";
                break;
            case 1:
                defaultValue = "https://page-pre.station.example/station-retail/groupleader-apply/index.html#/";
                break;
            case 2:
                defaultValue = "https://page-pre.station.example/station-retail/groupleader-apply/index.html#/";
                break;
        }
        // The key here is the literal "not_leader", not one of the class constants.
        return com.taobao.orange.OrangeConfig.getInstance().getConfig(NAME_SPACE_BASIC_CONFIG, "not_leader", defaultValue);
    }

    public static String getOrangeConfig_CustomerServerProtocol() {
        return com.taobao.orange.OrangeConfig.getInstance().getConfig(NAME_SPACE_BASIC_CONFIG,
                "protocol_page", "https://page.example/station-commercialize-components/static-site/groupapp-aggrement.html");
    }

    public static String getOrangeConfig_CustomerServerPhone() {
        return com.taobao.orange.OrangeConfig.getInstance().getConfig(NAME_SPACE_BASIC_CONFIG, "customer_server_phone", "4000000000");
    }

    public static String getOrangeConfigUpdateWechatInfo() {
        return com.taobao.orange.OrangeConfig.getInstance().getConfig(NAME_SPACE_BASIC_CONFIG, "update_wechat_Info_add_BizType", "1");
    }

    public static String getOrangeConfigTTSUseCache() {
        return com.taobao.orange.OrangeConfig.getInstance().getConfig(NAME_SPACE_BASIC_CONFIG, "tts_use_cache", "true");
    }
}
