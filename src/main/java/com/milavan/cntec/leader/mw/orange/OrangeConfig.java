/*
 * Reads remote settings from the Orange config client in the basic_config namespace, each with a
 * built-in default. The home page and not-leader getters pick their default by the app state from
 * AppConfigration, and they throw for any state other than PRE or ONLINE. The remaining getters
 * use one fixed default regardless of state.
 */
package com.milavan.cntec.leader.mw.orange;

import com.milavan.cntec.leader.config.AppConfigration;
import com.milavan.cntec.leader.error.LeaderErrorEnum;
import com.milavan.cntec.leader.error.LeaderRuntimeException;

public class OrangeConfig {

    public static final String NAME_SPACE_BASIC_CONFIG = "basic_config";
    public static final String NAME_SPACE_TRIVER_ROUTER_CONFIG = "triver_router_config";

    public static final String ORANGE_KEY_HOME_PAGE = "home_page_121";

    /**
     * The state check runs before the lookup, so an unsupported state throws even if a remote
     * value exists for home_page_121.
     */
    public static String getOrangeConfigHomePage() {
        String defaultHomePage = null;
        switch (AppConfigration.currentState()) {
            case PRE:
                defaultHomePage = "https://page-pre.portal.example/mcn/station-retail-post-office/index.html?hiddenNavBar=1";
                break;
            case ONLINE:
                defaultHomePage = "https://page.portal.example/mcn/station-retail-post-office/index.html?hiddenNavBar=1";
                break;
            default:
                throw new LeaderRuntimeException(LeaderErrorEnum.UnSupportedState);
        }
        // Returns the remote value when one is configured, otherwise the default chosen for the
        // state.
        return com.taobao.orange.OrangeConfig.getInstance().getConfig(NAME_SPACE_BASIC_CONFIG, ORANGE_KEY_HOME_PAGE, defaultHomePage);
    }

    public static String getOrangeConfig_NotLeader() {
        String defaulNotLeader = null;
        switch (AppConfigration.currentState()) {
            case PRE:
                defaulNotLeader = "https://page-pre.station.example/station-retail/groupleader-apply/index.html#/";
                break;
            case ONLINE:
                defaulNotLeader = "https://page.station.example/station-retail/groupleader-apply/index.html#/";
                break;
            default:
                throw new LeaderRuntimeException(LeaderErrorEnum.UnSupportedState);
        }
        // Uses the literal key not_leader rather than a named constant, so renaming the key means
        // editing this line.
        return com.taobao.orange.OrangeConfig.getInstance().getConfig(NAME_SPACE_BASIC_CONFIG, "not_leader", defaulNotLeader);
    }

    public static String getOrangeConfig_CustomerServerProtocol() {
        return com.taobao.orange.OrangeConfig.getInstance().getConfig(NAME_SPACE_BASIC_CONFIG, "protocol_page", "https://page.portal.example/station-commercialize-components/static-site/groupapp-aggrement.html");
    }

    public static String getOrangeConfig_CustomerServerPhone() {
        return com.taobao.orange.OrangeConfig.getInstance().getConfig(NAME_SPACE_BASIC_CONFIG, "customer_server_phone", "4000000000");
    }

    /**
     * Returns a string, "1" by default, so callers must parse it themselves if they need a number.
     */
    public static String getOrangeConfigUpdateWechatInfo() {
        return com.taobao.orange.OrangeConfig.getInstance().getConfig(NAME_SPACE_BASIC_CONFIG, "update_wechat_Info_add_BizType", "1");
    }
}
