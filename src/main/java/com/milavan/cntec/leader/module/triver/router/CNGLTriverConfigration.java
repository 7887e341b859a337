/*
 * Holds the router settings: a flag deciding whether tab-switch calls count as handled when no
 * rule routes them, and the ordered rule list. fromRemoteConfigs builds it from string key-value
 * pairs, and CNGLTriverRouter.updateConfig installs it.
 */
package com.milavan.cntec.leader.module.triver.router;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;
import java.util.Map;

public class CNGLTriverConfigration {
    
    /**
     * Defaults to true, so a config made with the no-arg constructor treats tab-switch calls as
     * handled.
     */
    public boolean handleAllTabSwitch = true;

    /**
     * Maps the JSON key configItemArray onto this field. Order matters because the router uses the
     * first item that matches.
     */
    @JSONField(name = "configItemArray")
    public List<CNGLTriverRouterConfigItem> configItems;

    public CNGLTriverConfigration() {

    }

    public CNGLTriverConfigration(boolean handleAllTabSwitch, List<CNGLTriverRouterConfigItem> configItems) {
        this.handleAllTabSwitch = handleAllTabSwitch;
        this.configItems = configItems;
    }

    /**
     * Builds the config from the remote-config namespace "triver_router_config": key
     * "handleAllTabSwitch" ("true"/"false", default true) and key "configItemArray" (a JSON array of
     * {matchKey, redirectUrl, routerType, matchType}). Null when the namespace has no values.
     */
    public static CNGLTriverConfigration fromRemoteConfigs(Map<String, String> configs) {
        if (configs == null || configs.isEmpty()) {
            return null;
        }
        String handleAll = configs.get("handleAllTabSwitch");
        String items = configs.get("configItemArray");
        // parseBoolean ignores case, so "TRUE" gives true but "yes" or "1" give false. A missing
        // item key leaves the list null, which the router treats as having no rules.
        return new CNGLTriverConfigration(handleAll == null || Boolean.parseBoolean(handleAll),
                items == null ? null : JSON.parseArray(items, CNGLTriverRouterConfigItem.class));
    }

    public boolean isHandleAllTabSwitch() {
        return handleAllTabSwitch;
    }

    public void setHandleAllTabSwitch(boolean handleAllTabSwitch) {
        this.handleAllTabSwitch = handleAllTabSwitch;
    }

    public List<CNGLTriverRouterConfigItem> getConfigItems() {
        return configItems;
    }

    public void setConfigItems(List<CNGLTriverRouterConfigItem> configItems) {
        this.configItems = configItems;
    }
}
