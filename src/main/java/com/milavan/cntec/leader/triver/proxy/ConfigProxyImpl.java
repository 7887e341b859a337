/*
 * Supplies Triver configuration from code rather than from any store. Listener registration does
 * nothing, and each group lookup builds a fresh map, so no value persists between calls.
 */
package com.milavan.cntec.leader.triver.proxy;

import com.alibaba.triver.kit.api.proxy.IConfigProxy;

import java.util.HashMap;
import java.util.Map;

public class ConfigProxyImpl implements IConfigProxy {

    @Override
    public void registerListener(String group, ConfigListener listener) {

    }

    @Override
    public void unregisterListener(String group, ConfigListener listener) {

    }

    @Override
    public Map<String, String> getConfigsByGroup(String group) {
        Map<String, String> configMaps = new HashMap<String, String>();
        // Only the group "ariver_common_config" gets an entry, jsiWorkerAppIdList holding the JSON
        // array ["all"]; any other group yields an empty map.
        if ("ariver_common_config".equals(group)
                && !configMaps.containsKey("jsiWorkerAppIdList")) {
            configMaps.put("jsiWorkerAppIdList","[\"all\"]");
        }
        return configMaps;
    }

    @Override
    public String getConfigsByGroupAndName(String configGroup, String configName, String defaultValue) {
        // Returns defaultValue when the name is absent.
        String value = getConfigsByGroup(configGroup).get(configName);
        // Example: group "ariver_common_config" and name "jsiWorkerAppIdList" return ["all"]; any
        // other pair returns defaultValue.
        return value != null ? value : defaultValue;
    }

    @Override
    public String getCustomConfigsByGroup(String group) {
        return null;
    }
}
