package com.milavan.cntec.leader.module.triver.router;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Router settings; the router keeps the last non-null instance it was given.
 */
public class CNGLTriverConfigration {
    
    /**
     * Defaults to true, so callers passing the tab-switch flag get true even when no item matches.
     */
    public boolean handleAllTabSwitch = true;

    /**
     * Read from the JSON key "configItemArray"; null means no URL ever matches.
     */
    @JSONField(name = "configItemArray")
    public List<CNGLTriverRouterConfigItem> configItems;

    public CNGLTriverConfigration() {

    }

    public CNGLTriverConfigration(boolean handleAllTabSwitch, List<CNGLTriverRouterConfigItem> configItems) {
        this.handleAllTabSwitch = handleAllTabSwitch;
        this.configItems = configItems;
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
