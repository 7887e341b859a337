/*
 * Supplies Triver configuration from code instead of a remote store. Only the
 * "ariver_common_config" group has an entry, which sets jsiWorkerAppIdList to a JSON array holding
 * "all". Every other group gets a new empty map.
 */
package com.milavan.cntec.leader.module.triver.proxy;

import com.alibaba.triver.kit.api.proxy.IConfigProxy;

import java.util.HashMap;
import java.util.Map;

public class ConfigProxyImpl implements IConfigProxy {
    @Override
    public Map<String, String> getConfigsByGroup(String group) {
        Map<String, String> config = new HashMap<String, String>();
        if ("ariver_common_config".equals(group)) {
            if (!config.containsKey("jsiWorkerAppIdList")) {
                config.put("jsiWorkerAppIdList", "[\"all\"]");
            }
        }
        return config;
    }

    /**
     * An unknown group or key yields defaultValue.
     */
    @Override
    public String getConfigsByGroupAndName(String group, String key, String defaultValue) {
        Map<String, String> config = getConfigsByGroup(group);
        return config.containsKey(key) ? config.get(key) : defaultValue;
    }

    @Override
    public String getCustomConfigsByGroup(String s) {
        // No custom configs are provided, so callers get null for every group.
        return null;
    }

    /**
     * Listeners are not stored, so no change notice is ever sent, which fits a configuration that
     * never changes.
     */
    @Override
    public void registerListener(String s,ConfigListener configListener) {

    }

    @Override
    public void unregisterListener(String s, ConfigListener configListener) {

    }
}
