/*
 * Holds the router's settings: whether every tab switch is taken over, and the ordered list of URL
 * rules. fastjson fills the list from the JSON key configItemArray.
 */
package com.milavan.cntec.leader.triver.router;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class CNGLTriverConfigration {
    /**
     * Leaves handleAllTabSwitch true and configItems null; the router treats a null list as having
     * no rules.
     */
    public CNGLTriverConfigration(){}

    public CNGLTriverConfigration(boolean handleAllTabSwitch, List<CNGLTriverRouterConfigItem> configItems) {
        this.handleAllTabSwitch = handleAllTabSwitch;
        this.configItems = configItems;
    }

    /**
     * 是否接管所有tab的跳转
     */
    public boolean handleAllTabSwitch = true;

    /**
     * 配置项列表
     */
    @JSONField(name = "configItemArray")
    public List<CNGLTriverRouterConfigItem> configItems;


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
